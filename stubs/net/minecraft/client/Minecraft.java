// Stand-in for Minecraft's client: the level and player it shows, the HUD, resources, OpenAL, and a tick that runs queued packets, posts tick events and draws each entity.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;

public class Minecraft {
    private static Minecraft instance;
    public final Gui f_91065_ = new Gui();
    public final Options f_91066_ = new Options();
    /**
     * A ServerLevel here, so the client reads the server's own level, while Minecraft's client
     * keeps a ClientLevel.
     */
    public ServerLevel f_91073_;
    /**
     * A ServerPlayer here, where Minecraft's client player is a LocalPlayer.
     */
    public ServerPlayer f_91074_;
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ResourceManager resourceManager = new ResourceManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<Integer, Long> lastReported = new HashMap<>();
    private final long device, context;
    private Entity drawing;

    public Minecraft() {
        instance = this;
        device = ALC10.alcOpenDevice((ByteBuffer) null);
        context = ALC10.alcCreateContext(device, (IntBuffer) null);
        ALC10.alcMakeContextCurrent(context);
        AL.createCapabilities(ALC.createCapabilities(device));
        EntityRenderersEvent.RegisterRenderers.PROVIDERS.forEach((type, provider) ->
                renderers.put(type, provider.create(new EntityRendererProvider.Context())));
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Entities are drawn inside tick(), with partial tick 0, null buffers and fixed light,
        // while Minecraft draws them in its render pass, apart from the tick.
        for (Entity e : f_91073_.m_142646_().m_142273_()) {
            if (e == f_91074_) continue;
            drawing = e;
            PoseStack pose = new PoseStack();
            EntityRenderer renderer = renderers.get(e.getType());
            if (renderer != null) {
                renderer.m_7392_(e, 0.0F, 0.0F, pose, null, 0xF000F0);
                continue;
            }
            // RenderLivingEvent goes out for each entity that has no renderer, while Forge posts
            // it from LivingEntityRenderer, for living entities only.
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(e, pose));
            drawn(String.valueOf(ForgeRegistries.ENTITY_TYPES.idOf(e.getType())), pose);
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(e, pose));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post());
    }

    public void drawn(String what, PoseStack pose) {
        Matrix4f m = pose.pose();
        Vector3f scale = m.getScale(new Vector3f());
        double turn = (Math.toDegrees(Math.atan2(-m.m02(), m.m00())) + 360.0) % 360.0;
        boolean plain = scale.distance(1, 1, 1) < 1e-4 && Math.abs(m.m02()) < 1e-4 && m.m00() > 0;
        long now = System.currentTimeMillis();
        if (plain || now - lastReported.getOrDefault(drawing.m_19879_(), 0L) < 1000) return;
        lastReported.put(drawing.m_19879_(), now);
        System.out.printf("[render] #%d %s scale %.2f %.2f %.2f turn %.0f%n", drawing.m_19879_(), what, scale.x, scale.y, scale.z, turn);
    }

    public void close() {
        int error = AL10.alGetError();
        if (error != AL10.AL_NO_ERROR) System.out.println("[sound] OpenAL error " + error);
        ALC10.alcMakeContextCurrent(0);
        ALC10.alcDestroyContext(context);
        ALC10.alcCloseDevice(device);
        instance = null;
    }
}
