// Stand-in for Minecraft's MultiBufferSource: where vertices would go (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
