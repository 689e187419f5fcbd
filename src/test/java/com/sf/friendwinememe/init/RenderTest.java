/*
 * Checks drawing under the effect. A disguise's block is reported with a vertical value that
 * changes within [0.5, 1.3], and nothing is reported once the effect ends. A mob's Pre and Post
 * render events must leave the PoseStack as they found it. The bounce curve and cycle length are
 * checked at their end points.
 */
package com.sf.friendwinememe.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.Host;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderTest extends Host {

    @Test
    void aDisguisedBlockOrChestIsDrawnBouncingAndTurning() throws Exception {
        start();
        // Each [render] line is split on spaces. Word 2 is the block id, word 5 a height that must
        // stay within minHeight 0.5 and maxHeight 1.3, and word 8 must not be '0'.
        run("/friendwinememe give 3", "use 2 64 0", "wait 3.3");
        List<String> lines = said("[render]");
        assertTrue(lines.size() >= 2, lines.toString());
        for (String line : lines) {
            String[] w = line.split(" ");
            assertEquals("minecraft:stone", w[2]);
            float y = Float.parseFloat(w[5]);
            assertTrue(y >= 0.5F && y <= 1.3F, line);
            assertNotEquals("0", w[8], line);
        }
        // The first two lines differ in word 5, so the height changes between frames.
        assertNotEquals(lines.get(0).split(" ")[5], lines.get(1).split(" ")[5]);
        // give 3 lasted 3 s, so after 4.3 s in all nothing more is drawn.
        run("wait 1");
        assertEquals(List.of(), said("[render]"));
        run("/friendwinememe give 1", "use -2 64 0", "wait 0.5");
        assertEquals("minecraft:chest", said("[render]").get(0).split(" ")[2]);
    }

    @Test
    void aMobsPreAndPostLeaveThePoseStackAsTheyFoundIt() throws Exception {
        start();
        run("spawn 0 64 5");
        // The spawned mob is expected to take the entity id right after the player's.
        Entity mob = Main.server.overworld.m_6815_(Main.player.m_19879_() + 1);
        // Starts the mob's animation on the client, without which Pre would leave the pose
        // unchanged.
        FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new FriendWineMemeModNetwork.TransparencyEffectPacket(mob.m_19879_(), -1, 0L));
        run("wait 0.05");
        PoseStack pose = new PoseStack();
        Matrix4f plain = pose.pose();
        // Pre must push a transformed matrix. Post must pop back to the very same matrix object,
        // still identity.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(mob, pose));
        assertNotEquals(new Matrix4f(), pose.pose());
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(mob, pose));
        assertSame(plain, pose.pose());
        assertEquals(new Matrix4f(), plain);
    }

    @Test
    void theBounceCurveAndCycleAtTheirEnds() {
        // With 1.3 and 0.5 as the last two arguments, the curve gives 1.3 at 0.0 and 1.0 and its
        // minimum 0.5 at 0.35.
        assertEquals(1.3F, FriendWineMemeModNetwork.scaleY(0.0F, 1.3F, 0.5F), 1e-6);
        assertEquals(0.5F, FriendWineMemeModNetwork.scaleY(0.35F, 1.3F, 0.5F), 1e-6);
        assertEquals(1.3F, FriendWineMemeModNetwork.scaleY(1.0F, 1.3F, 0.5F), 1e-6);
        // Both cases fit 600 divided by bounceSpeed: 2.0 gives 300 ms and 0.1 gives 6000 ms.
        // clearRemote drops the applied values so later tests see the local config.
        Config.applyRemote(2.0, 1.3, 0.5, true, 7, true, 180.0, true);
        assertEquals(300L, FriendWineMemeModNetwork.cycleMs());
        Config.applyRemote(0.1, 1.3, 0.5, true, 7, true, 180.0, true);
        assertEquals(6000L, FriendWineMemeModNetwork.cycleMs());
        Config.clearRemote();
    }
}
