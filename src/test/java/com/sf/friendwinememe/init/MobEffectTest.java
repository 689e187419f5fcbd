/*
 * Checks the transparency effect on mobs and its network packets. A sneaking use on a mob stores a
 * duration and a start time in the mob's persistent data. The client then shows an animation
 * through getAnimProgress until the effect ends or a stop packet arrives. A mob that joins already
 * carrying a duration is expected to start by itself. Every effect packet, plus ConfigSync's
 * config packet, must decode to a value equal to the one encoded.
 */
package com.sf.friendwinememe.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.friendwinememe.ConfigSync;
import com.sf.friendwinememe.Host;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class MobEffectTest extends Host {

    /**
     * Matches a mob by its exact z; the tests spawn at distinct z values so the match is unique,
     * and null means none.
     */
    private static Entity mobAt(int z) {
        for (Entity e : Main.server.overworld.m_142646_().m_142273_()) {
            if (e.z == z) return e;
        }
        return null;
    }

    @Test
    void aSneakingUseOnAMobStartsItsEffectForItsSeconds() throws Exception {
        start();
        run("spawn 0 64 3", "tp 0 64 1", "/friendwinememe give 1");
        Entity mob = mobAt(3);
        assertEquals("SUCCESS", Main.use(0, 64, 3));
        // give 1 means 1 s, stored as 1000 ms under FriendWineMemeDuration.
        assertEquals(1000L, mob.getPersistentData().m_128454_("FriendWineMemeDuration"));
        assertTrue(mob.getPersistentData().m_128441_("FriendWineMemeStart"));
        // By 0.1 s the client shows an animation. After a further 1 s, 1.1 s in all, the effect
        // has ended and getAnimProgress gives null.
        run("wait 0.1");
        assertNotNull(FriendWineMemeModNetwork.getAnimProgress(mob.m_19879_()));
        run("wait 1");
        assertNull(FriendWineMemeModNetwork.getAnimProgress(mob.m_19879_()));
    }

    @Test
    void aMobThatJoinsWithADurationStartsByItself() throws Exception {
        start();
        // Only the mob spawned with the extra 3000 is expected to get a start time and an
        // animation; the plain one gets neither.
        run("spawn 0 64 5 3000", "spawn 0 64 7", "wait 0.1");
        Entity tagged = mobAt(5), plain = mobAt(7);
        assertTrue(tagged.getPersistentData().m_128441_("FriendWineMemeStart"));
        assertNotNull(FriendWineMemeModNetwork.getAnimProgress(tagged.m_19879_()));
        assertFalse(plain.getPersistentData().m_128441_("FriendWineMemeStart"));
        assertNull(FriendWineMemeModNetwork.getAnimProgress(plain.m_19879_()));
    }

    /**
     * Encodes the packet, calls flip so decoding reads from the start, and compares with equals.
     * Each packet type therefore needs an equals that compares its fields.
     */
    private static <P> void roundTrip(P packet, BiConsumer<P, FriendlyByteBuf> encode, Function<FriendlyByteBuf, P> decode) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        encode.accept(packet, buf);
        buf.flip();
        assertEquals(packet, decode.apply(buf));
    }

    @Test
    void everyPacketDecodesToWhatWasEncoded() {
        // Values sit at awkward edges: -1, a long that needs more than 32 bits, a negative x, a z
        // of 70000 beyond 16 bits, and a packet with no fields.
        roundTrip(new FriendWineMemeModNetwork.TransparencyEffectPacket(300, -1, 1234567890123L),
                FriendWineMemeModNetwork.TransparencyEffectPacket::encode, FriendWineMemeModNetwork.TransparencyEffectPacket::decode);
        roundTrip(new FriendWineMemeModNetwork.PlayMusicPacket(new BlockPos(-2, 64, 70000), 5, 42L, new ResourceLocation("friendwinememe", "transparency_mode_music")),
                FriendWineMemeModNetwork.PlayMusicPacket::encode, FriendWineMemeModNetwork.PlayMusicPacket::decode);
        roundTrip(new FriendWineMemeModNetwork.StopEffectPacket(7), FriendWineMemeModNetwork.StopEffectPacket::encode, FriendWineMemeModNetwork.StopEffectPacket::decode);
        roundTrip(new FriendWineMemeModNetwork.StopAllEffectPacket(), FriendWineMemeModNetwork.StopAllEffectPacket::encode, FriendWineMemeModNetwork.StopAllEffectPacket::decode);
        roundTrip(new ConfigSync.SyncConfigPacket(2.5, 1.3, 0.25, false, 100, true, 720.0, false), ConfigSync.SyncConfigPacket::encode, ConfigSync.SyncConfigPacket::decode);
    }

    @Test
    void stopEffectAndStopAllClearTheClientsAnimations() throws Exception {
        start();
        // Ids 1001 and 1002 belong to no spawned entity; the packets alone are expected to start
        // their animations.
        for (int id : new int[]{1001, 1002}) {
            FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new FriendWineMemeModNetwork.TransparencyEffectPacket(id, -1, 0L));
        }
        FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new FriendWineMemeModNetwork.StopEffectPacket(1001));
        // The short wait lets the host deliver the sent packets before the check.
        run("wait 0.05");
        // A stop for 1001 clears only that id; StopAllEffectPacket then clears 1002 too.
        assertNull(FriendWineMemeModNetwork.getAnimProgress(1001));
        assertNotNull(FriendWineMemeModNetwork.getAnimProgress(1002));
        FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new FriendWineMemeModNetwork.StopAllEffectPacket());
        run("wait 0.05");
        assertNull(FriendWineMemeModNetwork.getAnimProgress(1002));
    }
}
