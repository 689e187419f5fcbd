// Stand-in for Forge's PacketDistributor: decides whether a packet reaches a connected player.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((to, p) -> to == p);
    /**
     * Reaches every player in the entity's level, where Forge sends only to players tracking the
     * entity, plus the entity itself if it is a player.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((to, p) -> to.m_9236_() == p.m_9236_());
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((to, p) -> true);

    private final BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) {
        this.reaches = reaches;
    }

    public PacketTarget with(Supplier<T> to) {
        T target = to.get();
        return new PacketTarget(p -> reaches.test(target, p));
    }

    public PacketTarget noArg() {
        return new PacketTarget(p -> reaches.test(null, p));
    }

    public record PacketTarget(Predicate<ServerPlayer> reaches) {}
}
