/*
 * Checks the disguise entity. Using the given item on a block turns the block into air and creates
 * a BlockDisguiseEntity showing it. When its time ends, the entity puts the block back, chest
 * contents included. Further tests check refused targets, restoring every disguise by stopAll and
 * by server stop, and restoring after the entity goes through a tag save and load. STONE and CHEST
 * are positions the tests expect to hold stone and a chest.
 */
package com.sf.friendwinememe.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.friendwinememe.Host;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BlockDisguiseTest extends Host {
    private static final BlockPos STONE = new BlockPos(2, 64, 0), CHEST = new BlockPos(-2, 64, 0);

    private static ServerLevel level() {
        return Main.server.overworld;
    }

    /**
     * Returns the first disguise found, or null. It is only meaningful where at most one disguise
     * exists.
     */
    private static BlockDisguiseEntity disguise() {
        for (Entity e : level().m_142646_().m_142273_()) {
            if (e instanceof BlockDisguiseEntity d) return d;
        }
        return null;
    }

    @Test
    void aChestBecomesADisguiseAndComesBackWithItsContents() throws Exception {
        start();
        // give 1 makes a one-second item.
        run("/friendwinememe give 1");
        assertEquals("SUCCESS", Main.use(-2, 64, 0));
        assertTrue(level().m_8055_(CHEST).m_60795_());
        assertEquals(Blocks.f_50087_, disguise().getBlockState().m_60734_());
        // A successful use consumes the item, so the main hand is expected empty.
        assertTrue(Main.player.m_21120_(InteractionHand.MAIN_HAND).isEmpty());
        // 1.2 s covers the one-second duration plus a margin.
        run("wait 1.2");
        assertEquals(Blocks.f_50087_, level().m_8055_(CHEST).m_60734_());
        // The restored chest is expected to hold its 64 minecraft:diamond again.
        assertEquals("64 minecraft:diamond", level().m_7702_(CHEST).m_187482_().m_128461_("Items"));
        assertEquals(null, disguise());
    }

    @Test
    void unbreakableAndModellessBlocksAirAndStandingUseAreRefused() throws Exception {
        start();
        run("tab 6");
        // The three targeted blocks answer FAIL, and the next lines check they are unchanged. The
        // use at 0 64 9 answers PASS.
        assertEquals(List.of("FAIL", "FAIL", "FAIL", "PASS"), List.of(Main.use(0, 64, -2), Main.use(2, 64, -2), Main.use(-2, 64, -2), Main.use(0, 64, 9)));
        assertEquals(Blocks.f_50752_, level().m_8055_(new BlockPos(0, 64, -2)).m_60734_());
        assertEquals(Blocks.f_50375_, level().m_8055_(new BlockPos(2, 64, -2)).m_60734_());
        assertEquals(Blocks.f_152480_, level().m_8055_(new BlockPos(-2, 64, -2)).m_60734_());
        var stack = Main.player.m_21120_(InteractionHand.MAIN_HAND);
        // Calling the item's m_7203_ directly, without a block, must answer PASS and leave STONE
        // as stone.
        assertEquals("PASS", stack.getItem().m_7203_(level(), Main.player, InteractionHand.MAIN_HAND).result());
        assertEquals(Blocks.f_50069_, level().m_8055_(STONE).m_60734_());
    }

    @Test
    void stopAllAndServerStopRestoreEveryDisguise() throws Exception {
        start("--creative");
        run("tab 6");
        Main.use(2, 64, 0);
        Main.use(-2, 64, 0);
        // stopAll reports the count, 2 here, one for the stone and one for the chest.
        run("/friendwinememe stopAll");
        assertEquals(List.of("[chat] Restored 2 disguised blocks"), said("[chat]"));
        assertEquals(Blocks.f_50069_, level().m_8055_(STONE).m_60734_());
        // A disguise still running when Main.quit stops the server must be restored by the stop.
        Main.use(2, 64, 0);
        Main.quit();
        assertEquals(Blocks.f_50069_, level().m_8055_(STONE).m_60734_());
    }

    @Test
    void aDisguiseSavedAndLoadedStillRestores() throws Exception {
        start();
        run("/friendwinememe give 1");
        Main.use(2, 64, 0);
        BlockDisguiseEntity saved = disguise();
        CompoundTag tag = new CompoundTag();
        // The entity is written to a tag and removed. A fresh entity of the registered type is
        // placed at the same spot and reads the tag. It must still restore the stone after 1.2 s,
        // so the block state has to survive the tag round trip.
        saved.m_7380_(tag);
        saved.m_146870_();
        BlockDisguiseEntity loaded = FriendWineMemeModEntity.BLOCK_DISGUISE.get().m_20615_(level());
        loaded.m_7678_(saved.x, saved.y, saved.z, 0, 0);
        loaded.m_7378_(tag);
        level().m_7967_(loaded);
        run("wait 1.2");
        assertEquals(Blocks.f_50069_, level().m_8055_(STONE).m_60734_());
    }
}
