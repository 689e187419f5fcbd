// Stand-in for Minecraft's Blocks: the few blocks of the stand-in's world.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", 0.0F, RenderShape.INVISIBLE, false);
    public static final Block f_50069_ = new Block("stone", 1.5F, RenderShape.MODEL, false);
    public static final Block f_50752_ = new Block("bedrock", -1.0F, RenderShape.MODEL, false);
    public static final Block f_50087_ = new Block("chest", 2.5F, RenderShape.ENTITYBLOCK_ANIMATED, true);
    public static final Block f_50375_ = new Block("barrier", -1.0F, RenderShape.INVISIBLE, false);
    public static final Block f_50454_ = new Block("structure_void", 0.0F, RenderShape.INVISIBLE, false);
    public static final Block f_152480_ = new Block("light", -1.0F, RenderShape.INVISIBLE, false);
}
