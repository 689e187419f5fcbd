// Stand-in for Minecraft's HolderGetter: looks a registry entry up by id.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface HolderGetter<T> {
    /**
     * Minecraft's takes a ResourceKey, gives a holder.
     */
    Optional<T> get(ResourceLocation id);
}
