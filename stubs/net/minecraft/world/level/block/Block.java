// Stand-in for Minecraft's Block: its id, destroy speed (-1 = unbreakable), render shape and whether it holds a block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final float destroySpeed;
    public final RenderShape renderShape;
    public final boolean hasBlockEntity;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id, float destroySpeed, RenderShape renderShape, boolean hasBlockEntity) {
        this.destroySpeed = destroySpeed;
        this.renderShape = renderShape;
        this.hasBlockEntity = hasBlockEntity;
        Registries.f_256747_.entries.put(new ResourceLocation("minecraft", id), this);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
