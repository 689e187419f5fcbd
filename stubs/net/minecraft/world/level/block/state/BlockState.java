// Stand-in for Minecraft's BlockState: a block in the world (the stand-in's blocks have no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() { return block; }

    /**
     * Only the plain air block counts, where Minecraft also counts cave air and void air as air.
     */
    public boolean m_60795_() { return block == Blocks.f_50016_; }

    public RenderShape m_60799_() { return block.renderShape; }

    public float m_60800_(Level level, BlockPos pos) { return block.destroySpeed; }

    public String toString() {
        return String.valueOf(Registries.f_256747_.idOf(block));
    }
}
