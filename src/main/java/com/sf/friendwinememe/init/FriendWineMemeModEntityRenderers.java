/*
 * Tells Forge, on the client side only, to draw entities of the mod's BLOCK_DISGUISE type with
 * BlockDisguiseRenderer when renderers are registered.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.renderer.BlockDisguiseRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "friendwinememe", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class FriendWineMemeModEntityRenderers {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The registry object is read inside the event, after entity registration, so get()
        // already has a value here.
        event.registerEntityRenderer(FriendWineMemeModEntity.BLOCK_DISGUISE.get(), BlockDisguiseRenderer::new);
    }
}
