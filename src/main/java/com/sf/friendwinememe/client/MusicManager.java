/*
 * Tracks one music playback per entity id on the client, each with its start time, AlMusicPlayer
 * and parsed lyrics. onPlayPacket replaces any earlier entry for that id. tick plays only the main
 * entity, which is the in-range entry with the longest elapsed time, and pauses every other entry.
 * Elapsed time is System.currentTimeMillis minus the given start time. Entries are removed and
 * their players disposed once that time reaches the track length, or through stopFor and stopAll.
 */
package com.sf.friendwinememe.client;

import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.client.audio.AlMusicPlayer;
import com.sf.friendwinememe.client.audio.LrcParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class MusicManager {
  /**
   * A single shared instance is used by the tick, render and cleanup handlers.
   */
  public static final MusicManager INSTANCE = new MusicManager();

  public static class State {
    AlMusicPlayer player;
    final long startMs;
    final ResourceLocation music;
    boolean playing;
    /**
     * Lyrics default to an empty list, so getLyrics never hands a null list to the lyric lookup.
     */
    List<LrcParser.Line> lyrics = List.of();
    State(long startMs, ResourceLocation music) { this.startMs = startMs; this.music = music; }
  }

  /**
   * A ConcurrentHashMap lets tick call stopFor, which removes entries, while iterating the same
   * map.
   */
  private final Map<Integer, State> STATES = new ConcurrentHashMap<>();

  public void onPlayPacket(int entityId, long startTimeMs, ResourceLocation music) {
    // Any old playback for this id is stopped first. If loading then fails, the entity is left
    // with no entry at all.
    stopFor(entityId);
    State state = new State(startTimeMs, music);
    AlMusicPlayer player = new AlMusicPlayer();
    // For example, music friendwinememe:song becomes friendwinememe:sounds/song.ogg, and the
    // lyrics below use the same path ending in .lrc.
    ResourceLocation ogg = ResourceLocation.fromNamespaceAndPath(music.m_135827_(), "sounds/" + music.m_135815_() + ".ogg");
    if (!player.load(ogg)) return;
    ResourceLocation lrcRl = ResourceLocation.fromNamespaceAndPath(music.m_135827_(), "sounds/" + music.m_135815_() + ".lrc");
    // A missing resource (through orElseThrow) or a parse error leaves the lyrics empty, and the
    // music still plays.
    try (InputStream in = Minecraft.m_91087_().m_91098_().m_213713_(lrcRl).orElseThrow().m_215507_()) {
      state.lyrics = LrcParser.parse(in);
    } catch (Exception ignored) { state.lyrics = List.of(); }
    state.player = player;
    // The state is stored last, so readers never see an entry without a loaded player.
    STATES.put(entityId, state);
  }

  public void stopFor(int entityId) {
    State s = STATES.remove(entityId);
    if (s == null) return;
    if (s.player != null) { s.player.dispose(); }
  }

  public void stopAll() {
    // The keys are copied first so that stopFor's removals do not alter the set being looped over.
    for (Integer id : new ArrayList<>(STATES.keySet())) stopFor(id);
  }

  public int getMainEntityId() {
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91073_ == null || mc.f_91074_ == null) return -1;
    int maxDist = Config.getMusicDistance();
    // The distance is widened to double before squaring and compared against squared distance; for
    // example, 7 gives 49.
    double maxSqr = (double) maxDist * maxDist;
    int bestId = -1; double bestElapsed = -1;
    for (var e : STATES.entrySet()) {
      Entity entity = mc.f_91073_.m_6815_(e.getKey());
      if (entity == null || mc.f_91074_.m_20280_(entity) > maxSqr) continue;
      double elapsed = (System.currentTimeMillis() - e.getValue().startMs) / 1000.0;
      // A strictly greater value is required, so the earliest start wins and ties keep the first
      // entry met in iteration.
      if (elapsed > bestElapsed) { bestElapsed = elapsed; bestId = e.getKey(); }
    }
    return bestId;
  }

  public void tick() {
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91073_ == null || mc.f_91074_ == null) return;
    int maxDist = Config.getMusicDistance();
    double maxSqr = (double) maxDist * maxDist;
    int mainId = getMainEntityId();
    for (var e : STATES.entrySet()) {
      int id = e.getKey(); State s = e.getValue();
      if (s.player == null) continue;
      // Volume is reapplied every tick for every entry, including paused ones.
      s.player.applyVolume();
      double elapsed = (System.currentTimeMillis() - s.startMs) / 1000.0;
      // For example, with a 30 s track and 30.0 s elapsed, the entry is removed and disposed
      // instead of played.
      if (elapsed >= s.player.getTotalSec()) { stopFor(id); continue; }
      Entity entity = mc.f_91073_.m_6815_(id);
      boolean inRange = entity != null && mc.f_91074_.m_20280_(entity) <= maxSqr;
      if (id == mainId && inRange) {
        // On a fresh start or resume, playback seeks to the wall-clock position. Music paused at
        // 10 s and back in range at 25 s restarts at 25 s, not 10 s.
        if (!s.playing) { s.player.seek(elapsed); s.player.play(); s.playing = true; }
        else s.player.tick();
      } else { if (s.playing) { s.player.pause(); s.playing = false; } }
    }
  }

  public float getCurrentSec(int entityId) {
    State s = STATES.get(entityId); if (s == null) return -1f;
    // The result is -1 when there is no entry for the id, and the value can pass the track length
    // until tick removes the entry.
    return (System.currentTimeMillis() - s.startMs) / 1000f;
  }
  public List<LrcParser.Line> getLyrics(int entityId) {
    State s = STATES.get(entityId); return s == null ? List.of() : s.lyrics;
  }
}
