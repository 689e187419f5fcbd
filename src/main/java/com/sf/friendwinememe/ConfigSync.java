/*
 * Sends the server's config values to clients as a packet and applies them on the client as
 * overrides. When a player logs in and the server's m_6982_ returns true, the server copies its
 * local spec into static snapshot fields and sends a SyncConfigPacket to that player. syncToAll
 * resends the current snapshot to each player in the server's list. The client decodes the fields
 * in the same order they were encoded and hands them to Config.applyRemote on queued work. Logging
 * out clears the override. init must register the packet under id 3 before anything is sent.
 */
package com.sf.friendwinememe;

import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * 客户端连接专用服务器时，将服务器配置同步给客户端
 */
public class ConfigSync {
  // ── 数据包 ────────────────────────────────────────────────────────────

  public record SyncConfigPacket(
    double bounceSpeed, double maxHeight, double minHeight,
    boolean playMusic, int musicDistance,
    boolean rotate, double rotateSpeed, boolean showLyrics
  ) {
    /**
     * The write order here (three doubles, a boolean, an int, a boolean, a double, a boolean) must
     * match decode exactly, or every later field is read from the wrong bytes.
     */
    public static void encode(SyncConfigPacket p, FriendlyByteBuf buf) {
      buf.writeDouble(p.bounceSpeed);
      buf.writeDouble(p.maxHeight);
      buf.writeDouble(p.minHeight);
      buf.writeBoolean(p.playMusic);
      // The int is written with m_130130_ and read back in decode with m_130242_, so both ends
      // must keep using this pair.
      buf.m_130130_(p.musicDistance);
      buf.writeBoolean(p.rotate);
      buf.writeDouble(p.rotateSpeed);
      buf.writeBoolean(p.showLyrics);
    }

    public static SyncConfigPacket decode(FriendlyByteBuf buf) {
      // Java evaluates constructor arguments from left to right, so the reads happen in the same
      // order as the writes in encode.
      return new SyncConfigPacket(
        buf.readDouble(), buf.readDouble(), buf.readDouble(),
        buf.readBoolean(), buf.m_130242_(),
        buf.readBoolean(), buf.readDouble(), buf.readBoolean()
      );
    }

    public static void handle(SyncConfigPacket pkt, Supplier<NetworkEvent.Context> ctx) {
      // enqueueWork runs applyRemote on the main thread instead of the network thread, so getters
      // called during ticks and rendering see the change.
      ctx.get().enqueueWork(() ->
        Config.applyRemote(
          pkt.bounceSpeed, pkt.maxHeight, pkt.minHeight,
          pkt.playMusic, pkt.musicDistance, pkt.rotate, pkt.rotateSpeed, pkt.showLyrics
        )
      );
      ctx.get().setPacketHandled(true);
    }
  }

  // ── 服务器：读取本地配置 ──────────────────────────────────────────────

  /** 专用服务器的配置快照值 */
  public static double sBounceSpeed, sMaxHeight, sMinHeight, sRotateSpeed;
  /**
   * The snapshot holds whatever readServerValues last read. syncToAll does not refresh it, so if
   * nothing has read it yet, it sends zeros and false.
   */
  public static int    sMusicDistance;
  public static boolean sPlayMusic, sRotate, sShowLyrics;

  public static void readServerValues() {
    sBounceSpeed  = Config.BOUNCE_SPEED.get();
    sMaxHeight    = Config.MAX_HEIGHT.get();
    sMinHeight    = Config.MIN_HEIGHT.get();
    sPlayMusic    = Config.PLAY_MUSIC.get();
    sMusicDistance = Config.MUSIC_DISTANCE.get();
    sRotate       = Config.ROTATE.get();
    sRotateSpeed  = Config.ROTATE_SPEED.get();
    sShowLyrics   = Config.SHOW_LYRICS.get();
  }

  /** 推送给所有在线玩家 */
  public static void syncToAll(MinecraftServer server) {
    // One packet is built and sent to every player.
    var pkt = new SyncConfigPacket(
      sBounceSpeed, sMaxHeight, sMinHeight,
      sPlayMusic, sMusicDistance, sRotate, sRotateSpeed, sShowLyrics
    );
    // A separate send is made per player, each targeted with PacketDistributor.PLAYER.
    for (var sp : server.m_6846_().m_11314_()) {
      FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), pkt);
    }
  }

  // ── 服务器事件 ────────────────────────────────────────────────────────

  @Mod.EventBusSubscriber(modid = "friendwinememe", bus = Mod.EventBusSubscriber.Bus.FORGE)
  public static class ServerHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
      // Only server-side player entities trigger a sync; the handler returns early for any other
      // entity.
      if (!(event.getEntity() instanceof ServerPlayer sp)) return;
      // Sync is skipped when there is no server or when m_6982_ returns false, and those clients
      // keep reading their own local config.
      MinecraftServer server = sp.m_20194_();
      // 仅专用服务器需要同步
      if (server == null || !server.m_6982_()) return;
      // 读取本地配置并发送
      readServerValues();
      // The config is reread on every login, so edits to the server's file reach players who join
      // afterwards.
      FriendWineMemeModNetwork.CHANNEL.send(
        PacketDistributor.PLAYER.with(() -> sp),
        new SyncConfigPacket(sBounceSpeed, sMaxHeight, sMinHeight,
          sPlayMusic, sMusicDistance, sRotate, sRotateSpeed, sShowLyrics)
      );
    }
  }

  // ── 客户端事件 ────────────────────────────────────────────────────────

  @Mod.EventBusSubscriber(modid = "friendwinememe", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
  public static class ClientHandler {

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
      // This drops the override so that the next world or server starts from the local config
      // until a new sync arrives.
      Config.clearRemote();
    }
  }

  // ── 注册网络包 ID ──────────────────────────────────────────────────────

  public static void init() {
    // The id 3 must be unique on this channel and the same on client and server for the packet to
    // be routed.
    FriendWineMemeModNetwork.CHANNEL.registerMessage(
      3,
      SyncConfigPacket.class,
      SyncConfigPacket::encode,
      SyncConfigPacket::decode,
      SyncConfigPacket::handle
    );
  }
}
