/*
 * On the client, stops and disposes all entity music when the player logs out of a world and when
 * the game shuts down, so playback from one session never carries into the next session or past
 * exit.
 */
package com.sf.friendwinememe.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

 @Mod.EventBusSubscriber(modid = "friendwinememe", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientCleanup {
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        MusicManager.INSTANCE.stopAll();
    }
    @SubscribeEvent
    public static void onShutdown(GameShuttingDownEvent event) {
        MusicManager.INSTANCE.stopAll();
    }
}
