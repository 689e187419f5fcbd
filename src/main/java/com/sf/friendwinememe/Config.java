/*
 * Defines the mod's settings as a Forge config spec, with a default and an allowed range for each
 * entry, and provides getters that return either those local values or a set of values pushed in
 * from outside. The static initializer nests every entry under one "TransparencyMode" section and
 * only then builds SPEC, so all value handles exist before the spec is registered. applyRemote
 * stores a full set of overrides and raises a flag that every getter checks. clearRemote drops the
 * flag so that reads fall back to the spec, and save writes the spec back to its file.
 */
package com.sf.friendwinememe;

public class Config {

  public static final net.minecraftforge.common.ForgeConfigSpec SPEC;
  public static final net.minecraftforge.common.ForgeConfigSpec.DoubleValue BOUNCE_SPEED;
  public static final net.minecraftforge.common.ForgeConfigSpec.DoubleValue MAX_HEIGHT;
  public static final net.minecraftforge.common.ForgeConfigSpec.DoubleValue MIN_HEIGHT;
  public static final net.minecraftforge.common.ForgeConfigSpec.BooleanValue PLAY_MUSIC;
  public static final net.minecraftforge.common.ForgeConfigSpec.IntValue MUSIC_DISTANCE;
  public static final net.minecraftforge.common.ForgeConfigSpec.BooleanValue ROTATE;
  public static final net.minecraftforge.common.ForgeConfigSpec.DoubleValue ROTATE_SPEED;
  public static final net.minecraftforge.common.ForgeConfigSpec.BooleanValue SHOW_LYRICS;

  // 远程值缓存（客户端使用）
  private static boolean useRemote = false;
  /**
   * These hold the last values passed to applyRemote. Getters read them only while useRemote is
   * true, so their zero and false defaults are never returned before the first apply.
   */
  private static double remoteBounceSpeed;
  private static double remoteMaxHeight;
  private static double remoteMinHeight;
  private static double remoteRotateSpeed;
  private static int remoteMusicDistance;
  private static boolean remotePlayMusic;
  private static boolean remoteRotate;
  private static boolean remoteShowLyrics;

  static {
    var builder = new net.minecraftforge.common.ForgeConfigSpec.Builder();

    // Every define between this push and the pop below is stored under the TransparencyMode key,
    // so the file entry is TransparencyMode.bounceSpeed rather than a top-level bounceSpeed.
    builder.comment("FriendWineMeme configuration").push("TransparencyMode");

    // The value is held to the range 0.1 to 10.0 and defaults to 1.0, so a multiplier of zero
    // cannot be configured.
    BOUNCE_SPEED = builder.comment("Bounce speed multiplier")
      .defineInRange("bounceSpeed", 1.0, 0.1, 10.0);

    MAX_HEIGHT = builder.comment("Maximum squash height multiplier (animation start height, 1.0 = original)")
      .defineInRange("maxHeight", 1.3, 0.0, 3.0);

    // This range is separate from the maxHeight range, and nothing here ties the two together;
    // with the defaults the squash runs from 1.3 down to 0.5.
    MIN_HEIGHT = builder.comment("Minimum squash height multiplier (flattest height, smaller = flatter)")
      .defineInRange("minHeight", 0.5, 0.0, 1.0);

    PLAY_MUSIC = builder.comment("Whether to play music")
      .define("playMusic", true);

    // This is an integer number of blocks from 1 to 100. Readers square it for distance checks, so
    // the default of 7 becomes 49.
    MUSIC_DISTANCE = builder.comment("Maximum audible distance for music (blocks)")
      .defineInRange("musicDistance", 7, 1, 100);

    ROTATE = builder.comment("Whether to rotate during the effect")
      .define("rotate", true);

    ROTATE_SPEED = builder.comment("Rotation speed (degrees per second)")
      .defineInRange("rotateSpeed", 180.0, 0.0, 3600.0);

    SHOW_LYRICS = builder.comment("Whether to show lyrics on HUD")
      .define("showLyrics", true);

    builder.pop();

    // The build must come after pop so the section is closed; SPEC is the object that gets
    // registered as the config file.
    SPEC = builder.build();
  }

  // ── 远程覆盖接口 ──────────────────────────────────────────────────────

  /** 断开后调用，令后续读取回退到本地配置 */
  public static void clearRemote() {
    // Only the flag is reset; the cached remote values stay but are ignored until the next
    // applyRemote.
    useRemote = false;
  }

  /** 应用服务器发来的参数 */
  public static void applyRemote(
    double bounce, double maxH, double minH,
    boolean music, int distance,
    boolean rotate, double rotateSpeed, boolean showLyrics
  ) {
    // All eight values are stored before useRemote is set, so a getter never sees the flag raised
    // while the values are still those of an earlier sync.
    remoteBounceSpeed  = bounce;
    remoteMaxHeight    = maxH;
    remoteMinHeight    = minH;
    remotePlayMusic    = music;
    remoteMusicDistance = distance;
    remoteRotate       = rotate;
    remoteRotateSpeed  = rotateSpeed;
    remoteShowLyrics   = showLyrics;
    useRemote = true;
  }

  // ── Getters（优先使用远程值）────────────────────────────────────────

  public static double getBounceSpeed()  { return useRemote ? remoteBounceSpeed  : BOUNCE_SPEED.get(); }
  /**
   * Each getter chooses between remote and local values on every call, so a clearRemote or
   * applyRemote takes effect on the very next read.
   */
  public static double getMaxHeight()    { return useRemote ? remoteMaxHeight    : MAX_HEIGHT.get(); }
  public static double getMinHeight()    { return useRemote ? remoteMinHeight    : MIN_HEIGHT.get(); }
  public static boolean isPlayMusic()    { return useRemote ? remotePlayMusic    : PLAY_MUSIC.get(); }
  public static int getMusicDistance()   { return useRemote ? remoteMusicDistance : MUSIC_DISTANCE.get(); }
  public static boolean isRotate()       { return useRemote ? remoteRotate       : ROTATE.get(); }
  public static double getRotateSpeed()  { return useRemote ? remoteRotateSpeed  : ROTATE_SPEED.get(); }
  public static boolean isShowLyrics()   { return useRemote ? remoteShowLyrics   : SHOW_LYRICS.get(); }

  // ── 持久化本地配置（保存到 TOML）────────────────────────────────────

  public static void save() {
    // This persists the spec's current values to the registered TOML file.
    SPEC.save();
  }
}
