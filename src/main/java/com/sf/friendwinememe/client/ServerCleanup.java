/*
 * When the server stops, collects every BlockDisguiseEntity in each of the server's levels and
 * calls restoreSilent on each one. The subscriber has no side restriction, so it runs wherever
 * ServerStoppingEvent fires, whether on a dedicated server or one run inside the client.
 */
package com.sf.friendwinememe.client;

import com.sf.friendwinememe.entity.BlockDisguiseEntity;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "friendwinememe")
public class ServerCleanup {
  @SubscribeEvent
  public static void onServerStopping(ServerStoppingEvent event) {
    MinecraftServer server = event.getServer();
    for (ServerLevel lvl : server.m_129785_()) {
      // copy list to avoid concurrent modification
      var list = new ArrayList<BlockDisguiseEntity>();
      for (Entity e : lvl.m_142646_().m_142273_()) {
        if (e instanceof BlockDisguiseEntity bde) list.add(bde);
      }
      for (BlockDisguiseEntity bde : list) {
        bde.restoreSilent();
      }
    }
  }
}
