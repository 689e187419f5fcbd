/*
 * Draws a BlockDisguiseEntity as the block state it carries, using the client's block render
 * dispatcher. When FriendWineMemeModNetwork reports animation progress for the entity, the block
 * is squashed and stretched over a repeating cycle and, if configured, spun around its center,
 * with elapsed time driving both. Without progress data the block is drawn unscaled at the
 * entity's position.
 */
package com.sf.friendwinememe.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class BlockDisguiseRenderer extends EntityRenderer<BlockDisguiseEntity> {

	/**
	 * Taken from the client instance when the renderer is built, so the renderer can only be
	 * created on the client.
	 */
	private final BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();

	public BlockDisguiseRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
		this.f_114477_ = 0.0F;
	}

	@Override
	public void m_7392_(BlockDisguiseEntity entity, float entityYaw, float partialTicks,
			PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		BlockState state = entity.getBlockState();
		// Nothing is drawn for a missing state, for states where m_60795_() holds, or when the
		// render shape is INVISIBLE.
		if (state == null || state.m_60795_())
			return;
		if (state.m_60799_() == RenderShape.INVISIBLE)
			return;

		poseStack.m_85836_();
		// Block models run from 0 to 1 out of their corner while the entity sits at the block
		// center, so shifting x and z by -0.5 lines the model up with the original block.
		poseStack.m_85837_(-0.5, 0.0, -0.5);

		float[] anim = FriendWineMemeModNetwork.getAnimProgress(entity.m_19879_());
		if (anim != null) {
			long elapsed = (long) anim[0];
			float maxH = (float) Config.getMaxHeight();
			float minH = (float) Config.getMinHeight();
			long cycle = FriendWineMemeModNetwork.cycleMs();
			// t is the position within the current cycle, in [0, 1): with a 2000 ms cycle and 5000
			// ms elapsed, t is 0.5.
			float t = (elapsed % cycle) / (float) cycle;
			float yScale = FriendWineMemeModNetwork.scaleY(t, maxH, minH);
			// Width grows by half of the lost height and the block rises by 15 percent of it: with
			// maxH 1.2 and yScale 0.8, xzScale is 1.2 and yOffset 0.06.
			float xzScale = 1.0F + (maxH - yScale) * 0.5F;
			float yOffset = (maxH - yScale) * 0.15F;
			// Scaling happens around the block's horizontal center, so the shape widens evenly and
			// not toward one corner.
			poseStack.m_85837_(0.5, 0.0, 0.5);
			poseStack.m_85837_(0.0, yOffset, 0.0);
			poseStack.m_85841_(xzScale, yScale, xzScale);
			poseStack.m_85837_(-0.5, 0.0, -0.5);

			if (Config.isRotate()) {
				// The angle grows without wrapping, so 2500 ms at speed 90 gives 225 degrees, and
				// the turn is about the block's center.
				float deg = (float) ((elapsed / 1000.0) * Config.getRotateSpeed());
				poseStack.m_85837_(0.5, 0.5, 0.5);
				poseStack.m_252781_(Axis.f_252436_.m_252977_(deg));
				poseStack.m_85837_(-0.5, -0.5, -0.5);
			}
		}

		blockRenderer.renderSingleBlock(state, poseStack, buffer, packedLight, OverlayTexture.f_118083_,
				ModelData.EMPTY, null);
		// Pops the push above, so these transforms do not carry into later rendering.
		poseStack.m_85849_();
	}

	@Override
	public ResourceLocation m_5478_(BlockDisguiseEntity entity) {
		return new ResourceLocation("minecraft", "textures/misc/white.png");
	}
}
