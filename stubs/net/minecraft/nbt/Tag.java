// Stand-in for Minecraft's NBT Tag: the type of a value stored in a CompoundTag.
package net.minecraft.nbt;

public interface Tag {}
