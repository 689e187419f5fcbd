// Stand-in for Minecraft's EntityDataSerializer: names the type of a synced value (one process, nothing to send).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
