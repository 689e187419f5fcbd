// Stand-in for Minecraft's HitResult: where a pick ended.
package net.minecraft.world.phys;

public abstract class HitResult {}
