// Stand-in for Minecraft's EntityDataSerializers: the block state serializer.
package net.minecraft.network.syncher;

import net.minecraft.world.level.block.state.BlockState;

public class EntityDataSerializers {
    public static final EntityDataSerializer<BlockState> f_135034_ = new EntityDataSerializer<>() {};
}
