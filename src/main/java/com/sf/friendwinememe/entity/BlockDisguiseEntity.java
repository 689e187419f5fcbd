/*
 * Entity that stands in for a block: it carries a synced BlockState plus an original block's NBT,
 * and when restored writes both back at its own position and removes itself. Callers set the
 * state, NBT, duration and start times through the setters. Each server tick compares the
 * countdown with the system clock and calls restore when it runs out. restore also sends
 * StopEffectPacket with the entity's id to all clients, while restoreSilent does the same world
 * work without it. m_7380_ writes and m_7378_ reads every field under fixed keys.
 */
package com.sf.friendwinememe.entity;

import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * 隐形实体：在方块原位显示一个伪装方块状态。
 * 持有原方块 BlockState + BlockEntity NBT，方便精确还原。
 *
 * durationMs <= 0 表示无限，>0 表示经过该毫秒数后自动还原。
 */
public class BlockDisguiseEntity extends Entity {
    /**
     * Synced through f_19804_ so client copies see the same state that setBlockState stores.
     */
    private static final EntityDataAccessor<BlockState> DATA_BLOCK =
            SynchedEntityData.m_135353_(BlockDisguiseEntity.class, EntityDataSerializers.f_135034_);

    /** 服务端：原方块的 NBT（用于 tile 存取） */
    private CompoundTag blockNbt = new CompoundTag();

    /** 服务端：倒计时毫秒，<=0 表示无限不过期 */
    private long durationMs = -1L;

    /** 服务端：特效开始时间戳（系统毫秒） */
    private long effectStartMs = 0L;

    /** 服务端：音乐开始时间戳（系统毫秒） */
    private long musicStartMs = 0L;

    public BlockDisguiseEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_20331_(true);
        this.m_20225_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_BLOCK, Blocks.f_50016_.m_49966_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server runs the countdown, and it uses System.currentTimeMillis, so it measures
        // real time, not ticks. Example: durationMs 5000 restores on the first tick at least 5000
        // ms after effectStartMs; if effectStartMs stays at 0, any positive duration expires on
        // the first tick.
        if (!this.m_9236_().f_46443_) {
            // 服务端：到期自动还原
            if (durationMs > 0 && System.currentTimeMillis() - effectStartMs >= durationMs) {
                restore();
            }
        }
    }

    /**
     * Empty override ignores every movement request.
     */
    @Override
    public void m_6478_(MoverType pType, Vec3 pMovement) {}

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    public void setBlockState(BlockState state) {
        this.f_19804_.m_135381_(DATA_BLOCK, state);
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(DATA_BLOCK);
    }

    public void setBlockNbt(CompoundTag nbt) {
        // Keeps the passed tag itself, not a copy, so later changes by the caller show up in
        // restore and saving.
        this.blockNbt = nbt;
    }

    public CompoundTag getBlockNbt() {
        return blockNbt;
    }

    /** 倒计时毫秒；<=0 表示无限 */
    public void setDurationMs(long ms) {
        this.durationMs = ms;
    }

    public void setEffectStartMs(long ms) {
        this.effectStartMs = ms;
    }

    /** 音乐开始时间戳 */
    public void setMusicStartMs(long ms) {
        this.musicStartMs = ms;
    }

    /** 手动触发还原并移除自身 */
    public void restore() {
        // Client-side instances return unchanged; only the server writes the block and sends the
        // packet.
        if (this.m_9236_().f_46443_) return;
        BlockState state = getBlockState();
        // A state for which m_60795_ is true is not written back; the entity is just removed, with
        // no packet sent.
        if (state.m_60795_()) {
            this.m_146870_();
            return;
        }
        // The state is written before the NBT step so the m_7702_ lookup at the same position sees
        // the new block.
        this.m_9236_().m_7731_(this.m_20183_(), state, 3);
        // A null blockNbt, or one for which m_128456_ is true, skips the block-entity step.
        if (blockNbt != null && !blockNbt.m_128456_()) {
            BlockEntity be = this.m_9236_().m_7702_(this.m_20183_());
            if (be != null) be.m_142466_(blockNbt);
        }
        // 通知所有客户端停止该特效
        FriendWineMemeModNetwork.CHANNEL.send(
                PacketDistributor.ALL.noArg(),
                new FriendWineMemeModNetwork.StopEffectPacket(this.m_19879_()));
        this.m_146870_();
    }

    /** 仅在服务端还原并移除自身，不发送停止特效的网络包 */
    public void restoreSilent() {
        if (this.m_9236_().f_46443_) return;
        BlockState state = getBlockState();
        if (state.m_60795_()) {
            this.m_146870_();
            return;
        }
        this.m_9236_().m_7731_(this.m_20183_(), state, 3);
        if (blockNbt != null && !blockNbt.m_128456_()) {
            BlockEntity be = this.m_9236_().m_7702_(this.m_20183_());
            if (be != null) be.m_142466_(blockNbt);
        }
        // Same steps as restore without the packet; keep both in step when changing either.
        this.m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Without a BlockState key the synced default from m_8097_ stays.
        if (tag.m_128441_("BlockState")) {
            CompoundTag bs = tag.m_128469_("BlockState");
            setBlockState(NbtUtils.m_247651_(
                    this.m_9236_().m_246945_(Registries.f_256747_), bs));
        }
        blockNbt = tag.m_128469_("BlockNbt");
        durationMs = tag.m_128454_("DurationMs");
        effectStartMs = tag.m_128454_("EffectStartMs");
        musicStartMs = tag.m_128454_("MusicStartMs");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Writes the same five keys m_7378_ reads; renaming one needs both changed.
        tag.m_128365_("BlockState", NbtUtils.m_129202_(getBlockState()));
        tag.m_128365_("BlockNbt", blockNbt);
        tag.m_128356_("DurationMs", durationMs);
        tag.m_128356_("EffectStartMs", effectStartMs);
        tag.m_128356_("MusicStartMs", musicStartMs);
    }
}
