/*
 * Starts the effect for an entity that joins a server level with FriendWineMemeDuration in its
 * persistent data but no FriendWineMemeStart. It stamps the start time so later joins do nothing,
 * then sends the same effect and optional music packets as TransparencyModeItem to trackers of the
 * entity and the entity itself. Entities tagged by the item already have a start time and are
 * skipped.
 */
package com.sf.friendwinememe.procedures;

import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;
import com.sf.friendwinememe.init.FriendWineMemeModSound;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "friendwinememe")
public class AutoTrigger {

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		// Only server levels go on; client-side joins return here.
		if (event.getLevel().m_5776_())
			return;
		if (!(event.getLevel() instanceof ServerLevel sl))
			return;
		Entity e = event.getEntity();
		CompoundTag data = e.getPersistentData();
		if (!data.m_128441_("FriendWineMemeDuration"))
			return;
		// A start time means the effect was already started, by the item or an earlier join, so
		// the packets are not sent again.
		if (data.m_128441_("FriendWineMemeStart"))
			return;
		long durationMs = data.m_128454_("FriendWineMemeDuration");
		long now = System.currentTimeMillis();
		data.m_128356_("FriendWineMemeStart", now);
		// Converts back to whole seconds with truncation: 45000 ms gives 45, 1500 gives 1, 500
		// gives 0, and -1 or any other non-positive value gives -1.
		int durationSeconds = durationMs > 0 ? (int) (durationMs / 1000L) : -1;
		FriendWineMemeModNetwork.CHANNEL.send(
				PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> e),
				new FriendWineMemeModNetwork.TransparencyEffectPacket(e.m_19879_(), durationSeconds, 0L));
		if (Config.isPlayMusic())
			FriendWineMemeModNetwork.CHANNEL.send(
					PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> e),
					new FriendWineMemeModNetwork.PlayMusicPacket(e.m_20183_(), e.m_19879_(), now,
							FriendWineMemeModSound.TRANSPARENCY_MODE_MUSIC.getId()));
	}
}
