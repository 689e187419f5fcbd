/*
 * Replaces a block in the world with a BlockDisguiseEntity that carries the block's state, its
 * block entity data and the effect duration. Blocks refused by the checks below make it return
 * null without changing the world.
 */
package com.sf.friendwinememe.procedures;

import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockTransformHelper {

	public static BlockDisguiseEntity tryTransform(ServerLevel level, BlockPos pos, long durationMs) {
		BlockState state = level.m_8055_(pos);
		if (state.m_60795_())
			return null;
		// Unbreakable blocks are never transformed
		if (state.m_60800_(level, pos) < 0.0F)
			return null;
		BlockEntity be = level.m_7702_(pos);
		// Block entity data is captured before the block is removed, and blocks without a block
		// entity get an empty tag, so setBlockNbt always receives a tag.
		CompoundTag nbt = be != null ? be.m_187482_() : new CompoundTag();
		if (!hasBlockModel(state))
			return null;
		BlockDisguiseEntity entity = FriendWineMemeModEntity.BLOCK_DISGUISE.get().m_20615_(level);
		if (entity == null)
			return null;
		// Centers the entity on the block horizontally and at its bottom face: block (10, 64, -3)
		// puts it at (10.5, 64, -2.5).
		entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
		entity.setBlockState(state);
		entity.setBlockNbt(nbt);
		entity.setDurationMs(durationMs);
		// The block is removed only after the entity is fully set up and just before it is added,
		// so every earlier null return leaves the block untouched.
		level.m_7471_(pos, false);
		level.m_7967_(entity);
		return entity;
	}

	/**
	 * Returns false for states where m_60795_() holds and for three specific blocks; any other
	 * state is accepted.
	 */
	private static boolean hasBlockModel(BlockState state) {
		if (state.m_60795_())
			return false;
		Block block = state.m_60734_();
		if (block == Blocks.f_50375_)
			return false;
		if (block == Blocks.f_50454_)
			return false;
		if (block == Blocks.f_152480_)
			return false;
		return true;
	}
}
