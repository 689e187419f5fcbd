/*
 * Declares one sound event, transparency_mode_music, in a deferred register for the friendwinememe
 * namespace, attached to an event bus through register.
 */
package com.sf.friendwinememe.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FriendWineMemeModSound {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "friendwinememe");

    /**
     * The sound's location repeats the registry entry: namespace friendwinememe, path
     * transparency_mode_music.
     */
    public static final RegistryObject<SoundEvent> TRANSPARENCY_MODE_MUSIC =
            SOUNDS.register("transparency_mode_music",
                    () -> SoundEvent.m_262824_(new ResourceLocation("friendwinememe", "transparency_mode_music")));

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
