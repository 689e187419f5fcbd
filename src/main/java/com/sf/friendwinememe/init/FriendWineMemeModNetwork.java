/*
 * Defines the mod's network channel and the client-side squash-and-spin effect it drives. Server
 * packets start an effect for an entity id, stop one, stop all, or start music; handlers queue
 * work that writes or removes entries in the shared ANIMS map and calls MusicManager. While
 * rendering, ClientHandler asks getAnimProgress about the entity, turns elapsed time into a cycle
 * position through cycleMs, gets scales from scaleY and pushes a transformed pose. It pops that
 * pose in the post-render event only for ids marked in PUSHED. init must run before any packet is
 * sent.
 */
package com.sf.friendwinememe.init;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.ConfigSync;
import com.sf.friendwinememe.client.MusicManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class FriendWineMemeModNetwork {
    /**
     * Both the client and server checks accept only an exact match with this string, so a peer
     * with a different value is refused.
     */
    private static final String PROTOCOL = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("friendwinememe", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * start is a wall-clock millisecond anchor; durationMs is -1 for an effect with no end.
     */
    private record Anim(long start, long durationMs) {
    }

    private static final Map<Integer, Anim> ANIMS = new ConcurrentHashMap<>();
    /**
     * Entity ids whose pose was pushed in the pre-render event and still awaits its pop.
     */
    private static final Set<Integer> PUSHED = ConcurrentHashMap.newKeySet();
    /**
     * Length of one bounce cycle at bounce speed 1; cycleMs divides it by the configured speed.
     */
    private static final long CYCLE_MS = 600L;
    /**
     * Fraction of a cycle spent squashing down; the rest is spent rising back.
     */
    private static final float T1_RATIO = 0.35f;

    /**
     * Registers the four packet types under fixed ids that both sides must share, then calls
     * ConfigSync.init.
     */
    public static void init() {
        CHANNEL.registerMessage(0, TransparencyEffectPacket.class, TransparencyEffectPacket::encode, TransparencyEffectPacket::decode, TransparencyEffectPacket::handle);
        CHANNEL.registerMessage(1, PlayMusicPacket.class, PlayMusicPacket::encode, PlayMusicPacket::decode, PlayMusicPacket::handle);
        CHANNEL.registerMessage(2, StopEffectPacket.class, StopEffectPacket::encode, StopEffectPacket::decode, StopEffectPacket::handle);
        CHANNEL.registerMessage(4, StopAllEffectPacket.class, StopAllEffectPacket::encode, StopAllEffectPacket::decode, StopAllEffectPacket::handle);
        ConfigSync.init();
    }

    public record TransparencyEffectPacket(int entityId, int durationSeconds, long elapsedMs) {
        public static void encode(TransparencyEffectPacket packet, FriendlyByteBuf buf) {
            // Fields are written and read back in the same order: entity id, seconds, elapsed
            // milliseconds.
            buf.m_130130_(packet.entityId);
            buf.m_130130_(packet.durationSeconds);
            buf.writeLong(packet.elapsedMs);
        }

        public static TransparencyEffectPacket decode(FriendlyByteBuf buf) {
            return new TransparencyEffectPacket(buf.m_130242_(), buf.m_130242_(), buf.readLong());
        }

        public static void handle(TransparencyEffectPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            contextSupplier.get().enqueueWork(() -> {
                // Zero or negative seconds mean no end; the multiply is done in long so large
                // second counts cannot overflow int.
                long duration = packet.durationSeconds > 0 ? packet.durationSeconds * 1000L : -1L;
                // anchor start so that (now - start) == elapsedMs for this client
                long start = System.currentTimeMillis() - packet.elapsedMs;
                // E.g. elapsedMs 2000 with 5 seconds: start lies 2 s in the past, so
                // getAnimProgress reports 2000 now and returns null 3 s later. A repeated packet
                // for the same id replaces the entry.
                ANIMS.put(packet.entityId, new Anim(start, duration));
            });
            // The flag is set at once; the queued work runs later on the client's main thread.
            contextSupplier.get().setPacketHandled(true);
        }
    }

    public record StopEffectPacket(int entityId) {
        public static void encode(StopEffectPacket packet, FriendlyByteBuf buf) {
            buf.m_130130_(packet.entityId);
        }

        public static StopEffectPacket decode(FriendlyByteBuf buf) {
            return new StopEffectPacket(buf.m_130242_());
        }

        public static void handle(StopEffectPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            contextSupplier.get().enqueueWork(() -> {
                // Removing the entry ends the render effect from the next frame on; the music for
                // that id is stopped separately.
                ANIMS.remove(packet.entityId);
                MusicManager.INSTANCE.stopFor(packet.entityId);
            });
            contextSupplier.get().setPacketHandled(true);
        }
    }

    public record StopAllEffectPacket() {
        public static void encode(StopAllEffectPacket packet, FriendlyByteBuf buf) {
        }

        public static StopAllEffectPacket decode(FriendlyByteBuf buf) {
            return new StopAllEffectPacket();
        }

        public static void handle(StopAllEffectPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            contextSupplier.get().enqueueWork(() -> {
                // Clears every entity's effect at once; the stopAll command sends this packet.
                ANIMS.clear();
                MusicManager.INSTANCE.stopAll();
            });
            contextSupplier.get().setPacketHandled(true);
        }
    }

    public record PlayMusicPacket(BlockPos pos, int entityId, long startTimeMs, ResourceLocation music) {
        /**
         * Encode and decode keep the same order: position, entity id, start time, music location.
         */
        public static void encode(PlayMusicPacket packet, FriendlyByteBuf buf) {
            buf.m_130064_(packet.pos);
            buf.m_130130_(packet.entityId);
            buf.writeLong(packet.startTimeMs);
            buf.m_130085_(packet.music);
        }

        public static PlayMusicPacket decode(FriendlyByteBuf buf) {
            return new PlayMusicPacket(buf.m_130135_(), buf.m_130242_(), buf.readLong(), buf.m_130281_());
        }

        public static void handle(PlayMusicPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            contextSupplier.get().enqueueWork(() -> MusicManager.INSTANCE.onPlayPacket(packet.entityId, packet.startTimeMs, packet.music));
            contextSupplier.get().setPacketHandled(true);
        }
    }

    /**
     * Returns {elapsed ms, duration ms} for an active effect, or null when the id has no entry or
     * its finite duration has passed; an effect with no end reports -1 as its duration. Expired
     * entries stay in the map, and each later call returns null for them.
     */
    public static float[] getAnimProgress(int entityId) {
        Anim anim = ANIMS.get(entityId);
        if (anim == null) {
            return null;
        }
        long elapsed = System.currentTimeMillis() - anim.start();
        if (anim.durationMs() > 0 && elapsed >= anim.durationMs()) {
            return null;
        }
        return new float[]{(float) elapsed, anim.durationMs()};
    }

    /**
     * Y-scale over one cycle: falls from max to min with an ease-out cubic during the
     * first T1_RATIO of the cycle, then rises back to max with an ease-in cubic.
     */
    public static float scaleY(float t, float max, float min) {
        // E.g. max 1.0, min 0.5: t 0 gives 1.0, t 0.175 gives 0.5625, t 0.35 reaches 0.5, t 0.675
        // is back at 0.5625 and t 1 returns to 1.0, so the curve joins up at both ends of a cycle.
        if (t < T1_RATIO) {
            float x = t / T1_RATIO;
            float ease = 1.0f - (float) Math.pow(1.0f - x, 3.0);
            return max - (max - min) * ease;
        } else {
            float x = (t - T1_RATIO) / (1.0f - T1_RATIO);
            return min + (max - min) * (x * x * x);
        }
    }

    /**
     * E.g. bounce speed 2 gives 600 / 2 = 300 ms and speed 0.1 gives 6000 ms; the floor of 1 keeps
     * the modulo in the render handler from dividing by zero.
     */
    public static long cycleMs() {
        long c = (long) (CYCLE_MS / (float) Config.getBounceSpeed());
        return c <= 0 ? 1L : c;
    }

    /**
     * Registered on the Forge bus for the client dist only, so these render handlers are not
     * subscribed on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = "friendwinememe", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientHandler {
        @SubscribeEvent
        public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
            int id = event.getEntity().m_19879_();
            float[] anim = getAnimProgress(id);
            if (anim == null) {
                return;
            }

            long elapsed = (long) anim[0];
            float maxH = (float) Config.getMaxHeight();
            float minH = (float) Config.getMinHeight();

            long cycle = cycleMs();
            // t is the position in the current cycle, from 0 up to just below 1; e.g. elapsed 1000
            // with a 300 ms cycle gives 100 / 300, about 0.333.
            float t = (float) (elapsed % cycle) / cycle;

            // With max 1.0 and yScale 0.5, XZ widens to 1.25 and the model rises 0.075; when
            // yScale equals max, both extra terms are 0.
            float yScale = scaleY(t, maxH, minH);
            // Inverse XZ: when Y compresses, XZ broadens
            float xzScale = 1.0f + (maxH - yScale) * 0.5f;
            // Vertical offset proportional to how far Y is compressed
            float yOffset = (maxH - yScale) * 0.15f;

            PoseStack pose = event.getPoseStack();
            // This push is balanced by the pop in onRenderPost, which only happens for ids marked
            // below.
            pose.m_85836_();
            pose.m_85837_(0, yOffset, 0);
            pose.m_85841_(xzScale, yScale, xzScale);

            // Spin around Y axis
            if (Config.isRotate()) {
                // E.g. 90 degrees per second and 2500 ms elapsed gives 225 degrees; the angle
                // grows with total elapsed time, not with the cycle.
                float deg = (float) (elapsed / 1000.0 * Config.getRotateSpeed());
                pose.m_252781_(Axis.f_252436_.m_252977_(deg));
            }

            // The mark is set only after the push, so entities that left through the early return
            // are never popped.
            PUSHED.add(id);
        }

        @SubscribeEvent
        public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
            int id = event.getEntity().m_19879_();
            // remove both tests and clears the mark, so each push gets exactly one pop.
            if (PUSHED.remove(id)) {
                event.getPoseStack().m_85849_();
            }
        }
    }
}
