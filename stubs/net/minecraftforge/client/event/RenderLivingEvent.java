// Stand-in for Forge's RenderLivingEvent: posted before and after a mob's model is drawn, with its pose stack.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.Entity;

public class RenderLivingEvent<T extends Entity, M> {
    private final T entity;
    private final PoseStack poseStack;

    public RenderLivingEvent(T entity, PoseStack poseStack) {
        this.entity = entity;
        this.poseStack = poseStack;
    }

    public T getEntity() { return entity; }

    public PoseStack getPoseStack() { return poseStack; }

    /**
     * Unlike Forge's cancelable Pre, this one cannot stop the model being drawn.
     */
    public static class Pre<T extends Entity, M> extends RenderLivingEvent<T, M> {
        public Pre(T entity, PoseStack poseStack) { super(entity, poseStack); }
    }

    public static class Post<T extends Entity, M> extends RenderLivingEvent<T, M> {
        public Post(T entity, PoseStack poseStack) { super(entity, poseStack); }
    }
}
