/*
 * Implements a consumable item that, on the server and only while player.m_6144_() holds, either
 * applies a timed effect to the entity in front of the player or turns the block being looked at
 * into a BlockDisguiseEntity. The effect length in seconds comes from the stack's tag, and the
 * item's name shows it. In both branches the start time is recorded, TransparencyEffectPacket and
 * optionally PlayMusicPacket are sent, and one item is used up unless player.m_7500_() holds.
 * Entities come first, and the block ray is cast only when no entity is hit.
 */
package com.sf.friendwinememe.item;

import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;
import com.sf.friendwinememe.init.FriendWineMemeModSound;
import com.sf.friendwinememe.procedures.BlockTransformHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class TransparencyModeItem extends Item {

	/**
	 * Tag key for the effect length in seconds; when it is absent the item counts as unlimited.
	 */
	public static final String NBT_DURATION_SEC = "FriendWineMemeDurationSeconds";

	public TransparencyModeItem(Properties properties) {
		super(properties);
	}

	/**
	 * Returns the stored seconds, or -1 when the stack has no tag or no such key, which the use
	 * path treats as unlimited.
	 */
	private static int getDurationSeconds(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag != null && tag.m_128441_(NBT_DURATION_SEC)) {
			return tag.m_128451_(NBT_DURATION_SEC);
		}
		return -1;
	}

	/**
	 * Reads the same key as getDurationSeconds: any stored value, even zero or negative, is passed
	 * to the seconds translation, otherwise the infinite translation is used.
	 */
	@Override
	public Component m_7626_(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag != null && tag.m_128441_(NBT_DURATION_SEC)) {
			int sec = tag.m_128451_(NBT_DURATION_SEC);
			return Component.m_237110_("item.friendwinememe.transparency_mode.seconds", sec);
		}
		return Component.m_237115_("item.friendwinememe.transparency_mode.infinite");
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);

		// Without player.m_6144_() the item does nothing special and returns at once.
		if (!player.m_6144_()) {
			return InteractionResultHolder.m_19098_(itemstack);
		}

		// Client calls stop here, so all targeting, data writes and packets happen only on the
		// server.
		if (world.f_46443_)
			return InteractionResultHolder.m_19090_(itemstack);

		int durationSeconds = getDurationSeconds(itemstack);
		// Only positive seconds become a limit: 30 gives 30000 ms, while 0 or the -1 from a
		// missing tag both become -1 ms, which AutoTrigger maps back to -1 seconds.
		long durationMs = durationSeconds > 0 ? durationSeconds * 1000L : -1L;
		long now = System.currentTimeMillis();
		ResourceLocation musicRl = FriendWineMemeModSound.TRANSPARENCY_MODE_MUSIC.getId();

		// The ray runs 3 blocks from the eyes along the look vector, and entities are searched in
		// the player's box stretched along that vector and grown by 1.
		double reach = 3.0;
		Vec3 eye = player.m_146892_();
		Vec3 look = player.m_20252_(1.0F);
		Vec3 end = eye.m_82520_(look.f_82479_ * reach, look.f_82480_ * reach, look.f_82481_ * reach);
		// BlockDisguiseEntity instances are filtered out, so a disguise is never chosen as an
		// entity target and the block branch runs instead.
		EntityHitResult entityHit = ProjectileUtil.m_37304_(
				world, player, eye, end,
				player.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.0),
				e -> e != player && e.m_6084_() && !(e instanceof BlockDisguiseEntity)
		);

		if (entityHit != null) {
			Entity target = entityHit.m_82443_();
			// Writing both keys matters: AutoTrigger acts only when Duration exists without Start,
			// so stamping Start here keeps it from sending the effect again when this entity later
			// joins a level.
			target.getPersistentData().m_128356_("FriendWineMemeDuration", durationMs);
			target.getPersistentData().m_128356_("FriendWineMemeStart", now);
			// Entity effects go only to clients tracking the target plus the target itself.
			FriendWineMemeModNetwork.CHANNEL.send(
					PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> target),
					new FriendWineMemeModNetwork.TransparencyEffectPacket(target.m_19879_(), durationSeconds, 0L));
			if (Config.isPlayMusic())
				FriendWineMemeModNetwork.CHANNEL.send(
						PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> target),
						new FriendWineMemeModNetwork.PlayMusicPacket(target.m_20183_(), target.m_19879_(), now, musicRl));
			// One item is used per successful hit unless player.m_7500_() holds.
			if (!player.m_7500_())
				itemstack.m_41774_(1);
			return InteractionResultHolder.m_19090_(itemstack);
		}

		// Reached only when no entity was hit; a miss or a hit on a state where m_60795_() holds
		// ends use without consuming anything.
		HitResult blockHit = player.m_19907_(reach, 0.0F, false);
		if (!(blockHit instanceof BlockHitResult bhr))
			return InteractionResultHolder.m_19098_(itemstack);

		BlockPos hitPos = bhr.m_82425_();
		if (world.m_8055_(hitPos).m_60795_())
			return InteractionResultHolder.m_19098_(itemstack);
		// The pattern binding gives tryTransform the ServerLevel it requires.
		if (!(world instanceof ServerLevel sl))
			return InteractionResultHolder.m_19098_(itemstack);

		// Null means tryTransform refused the block, which stays in place; this returns a
		// different result from the miss cases and consumes nothing.
		BlockDisguiseEntity disguise = BlockTransformHelper.tryTransform(sl, hitPos, durationMs);
		if (disguise == null)
			return InteractionResultHolder.m_19100_(itemstack);

		// Start times are kept on the disguise itself rather than in persistent data, and the
		// music start is set only when music is enabled.
		disguise.setEffectStartMs(now);
		if (Config.isPlayMusic())
			disguise.setMusicStartMs(now);
		// Unlike the entity branch, these packets go to every player, and the music is placed at
		// the former block position.
		FriendWineMemeModNetwork.CHANNEL.send(
				PacketDistributor.ALL.noArg(),
				new FriendWineMemeModNetwork.TransparencyEffectPacket(disguise.m_19879_(), durationSeconds, 0L));
		if (Config.isPlayMusic())
			FriendWineMemeModNetwork.CHANNEL.send(
					PacketDistributor.ALL.noArg(),
					new FriendWineMemeModNetwork.PlayMusicPacket(hitPos, disguise.m_19879_(), now, musicRl));
		if (!player.m_7500_())
			itemstack.m_41774_(1);
		return InteractionResultHolder.m_19090_(itemstack);
	}
}
