// Stand-in for Minecraft's Entity: position, facing, box, NBT and a ray pick through its level's blocks.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final int id = NEXT_ID.getAndIncrement();
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19794_;
    public double x, y, z;
    public float yRot, xRot, eyeHeight;
    public boolean shiftKeyDown, removed, silent, noGravity, invulnerable;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.eyeHeight = type.height * 0.85F;
        m_8097_();
    }

    public EntityType<?> getType() { return type; }

    public int m_19879_() { return id; }

    public Level m_9236_() { return level; }

    public CompoundTag getPersistentData() { return persistentData; }

    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    public boolean m_6084_() { return !removed; }

    public void m_146870_() { level.removeEntity(this); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_20225_(boolean silent) { this.silent = silent; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    protected void m_8097_() {}

    public void m_8119_() {}

    protected void m_7378_(CompoundTag tag) {}

    protected void m_7380_(CompoundTag tag) {}

    /**
     * Moves by the full vector with no collision check, unlike Minecraft, which stops the movement
     * at blocks.
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        m_7678_(x + movement.f_82479_, y + movement.f_82480_, z + movement.f_82481_, yRot, xRot);
    }

    public boolean m_6087_() { return false; }

    public boolean m_6094_() { return false; }

    public boolean m_5829_() { return false; }

    public boolean m_5825_() { return type.fireImmune; }

    public AABB m_20191_() {
        double r = type.width / 2;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    /**
     * Ignores partialTicks, while Minecraft interpolates the facing between ticks.
     */
    public Vec3 m_20252_(float partialTicks) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight, z); }

    /**
     * Walks the look in 0.01-block steps, ignores the fluid flag and always gives a BlockHitResult
     * at the last cell reached, while Minecraft clips against block shapes and marks a miss.
     */
    public HitResult m_19907_(double reach, float partialTicks, boolean fluids) {
        Vec3 eye = m_146892_(), step = m_20252_(partialTicks).m_82490_(0.01);
        BlockPos pos = m_20183_();
        for (int i = 0; i <= reach * 100; i++) {
            Vec3 p = eye.m_82520_(step.f_82479_ * i, step.f_82480_ * i, step.f_82481_ * i);
            pos = BlockPos.containing(p.f_82479_, p.f_82480_, p.f_82481_);
            if (!level.m_8055_(pos).m_60795_()) break;
        }
        return new BlockHitResult(pos);
    }

    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.server : null; }

    public double m_20280_(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public boolean m_6144_() { return shiftKeyDown; }
}
