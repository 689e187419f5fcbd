// Stand-in for Minecraft's Level: holds the blocks, block entities and entities, and prints each change as [world].
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * The flags are ignored and true is always returned, where Minecraft returns false when
     * nothing changes, such as when the same state is set again.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blockEntities.remove(pos);
        blocks.put(pos, state);
        if (state.m_60734_().hasBlockEntity) blockEntities.put(pos, new BlockEntity(pos, state));
        System.out.println("[world] " + pos + " " + state);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always leaves plain air, where Minecraft leaves the block of the fluid that was there,
        // such as water when a waterlogged block is removed.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_7967_(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        entities.put(entity.m_19879_(), entity);
        System.out.printf("[world] + #%d %s at %.1f %.1f %.1f%n", entity.m_19879_(),
                ForgeRegistries.ENTITY_TYPES.idOf(entity.getType()), entity.x, entity.y, entity.z);
        return true;
    }

    public void removeEntity(Entity entity) {
        entity.removed = true;
        if (entities.remove(entity.m_19879_()) != null) {
            System.out.println("[world] - #" + entity.m_19879_() + " " + ForgeRegistries.ENTITY_TYPES.idOf(entity.getType()));
        }
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public LevelEntityGetter<Entity> m_142646_() {
        List<Entity> all = List.copyOf(entities.values());
        return () -> all;
    }

    @SuppressWarnings("unchecked")
    public <T> HolderGetter<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registry) {
        return id -> Optional.ofNullable((T) registry.entries.get(id));
    }
}
