// Stand-in for Minecraft's Registries: the keys of the block and creative tab registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;

public class Registries {
    public static final ResourceKey<Registry<Block>> f_256747_ = new ResourceKey<>();
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = new ResourceKey<>();
}
