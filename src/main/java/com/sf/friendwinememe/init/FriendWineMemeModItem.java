/*
 * Declares the mod's one item, transparency_mode, in a deferred register that register attaches to
 * an event bus.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.item.TransparencyModeItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FriendWineMemeModItem {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "friendwinememe");

    /**
     * The give command and the creative-tab presets both build stacks from this object, so they
     * depend on registration having run first.
     */
    public static final RegistryObject<Item> TRANSPARENCY_MODE =
            ITEMS.register("transparency_mode", () -> new TransparencyModeItem(new Item.Properties().m_41487_(64)));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
