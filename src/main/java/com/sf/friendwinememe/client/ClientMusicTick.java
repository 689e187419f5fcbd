/*
 * Drives client-side music playback on every tick and shows the main music entity's lyrics on the
 * HUD. At the end of each client tick MusicManager.tick updates playback. After the GUI renders,
 * the handler finds the lyric line for the main entity's elapsed seconds. It shows that line as a
 * title or as action bar text, but only when the line differs from the one handled last.
 */
package com.sf.friendwinememe.client;

import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.client.audio.LrcParser;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "friendwinememe", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientMusicTick {

  /**
   * This is compared by reference. It is reset to null when there is no main entity, so the same
   * line shows again if that music comes back into range.
   */
  private static LrcParser.Line lastLine = null;

  @SubscribeEvent
  public static void onClientTick(TickEvent.ClientTickEvent event) {
    // Filtering to the END phase makes playback advance once per tick, not once per phase.
    if (event.phase == TickEvent.Phase.END) {
      MusicManager.INSTANCE.tick();
    }
  }

  @SubscribeEvent
  public static void onRenderGui(RenderGuiEvent.Post event) {
    if (!Config.isShowLyrics()) return;

    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91073_ == null || mc.f_91074_ == null) return;

    int mainId = MusicManager.INSTANCE.getMainEntityId();
    // -1 means no tracked entity is in range.
    if (mainId < 0) { lastLine = null; return; }

    // Seconds are measured from the packet's start time by wall clock, not from the audio
    // position.
    float sec  = MusicManager.INSTANCE.getCurrentSec(mainId);
    List<LrcParser.Line> lyrics = MusicManager.INSTANCE.getLyrics(mainId);
    LrcParser.Line line = LrcParser.lineAt(lyrics, sec);

    // 行变化时才更新，避免 title 每帧触发动画
    if (line == lastLine) return;
    // The line is recorded before the empty check, so a null or empty line counts as a change once
    // and the text already on screen is left alone.
    lastLine = line;

    if (line == null || line.text.isEmpty()) return;

    if (line.isTitle) {
      // 标题行 → 屏幕标题区显示
      mc.f_91065_.m_168684_(0, 20, 10);
      mc.f_91065_.m_168714_(Component.m_237113_(line.text));
      mc.f_91065_.m_168711_(Component.m_237119_());
    } else {
      // 普通歌词 → ActionBar
      mc.f_91065_.m_93063_(Component.m_237113_(line.text), false);
    }
  }
}
