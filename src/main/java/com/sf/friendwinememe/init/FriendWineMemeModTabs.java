/*
 * Builds the mod's creative tab: a deferred register holds one tab, main, whose icon and entries
 * are transparency mode stacks made by preset with a duration in seconds. register attaches it to
 * an event bus.
 */
package com.sf.friendwinememe.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class FriendWineMemeModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "friendwinememe");

    /**
     * Negative seconds leave the stack untouched, so preset(-1) yields an item with no duration
     * tag, while 0 and above write FriendWineMemeDurationSeconds, the key the give command also
     * uses.
     */
    private static ItemStack preset(int seconds) {
        ItemStack stack = new ItemStack(FriendWineMemeModItem.TRANSPARENCY_MODE.get());
        if (seconds >= 0) {
            CompoundTag tag = stack.m_41784_();
            tag.m_128405_("FriendWineMemeDurationSeconds", seconds);
        }
        return stack;
    }

    /**
     * The icon and entry lambdas are suppliers, so TRANSPARENCY_MODE.get() is called only when the
     * tab asks for them, not when this field is initialised.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.friendwinememe"))
                    .m_257737_(() -> preset(5))
                    .m_257501_((params, output) -> {
                        // Entries appear in this order: 5, 15, 30, 60 and 114514 seconds, then the
                        // untagged stack.
                        output.m_246342_(preset(5));
                        output.m_246342_(preset(15));
                        output.m_246342_(preset(30));
                        output.m_246342_(preset(60));
                        output.m_246342_(preset(114514));
                        output.m_246342_(preset(-1));
                    })
                    .m_257652_());

    public static void register(IEventBus bus) {
        TABS.register(bus);
    }
}
