// Stand-in for Minecraft's BlockEntity: the NBT data a block such as a chest holds.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private CompoundTag data = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
    }

    public void m_142466_(CompoundTag tag) {
        data = tag.m_6426_();
        // Prints the data; Minecraft's load prints nothing.
        System.out.println("[world] " + pos + " holds " + data);
    }

    public CompoundTag m_187482_() {
        return data.m_6426_();
    }
}
