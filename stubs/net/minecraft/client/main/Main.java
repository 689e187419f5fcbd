// Stand-in for Minecraft's launcher: loads the mod, starts the server and the client in one process, and plays typed console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    public static final EntityType<Entity> PIG = EntityType.Builder.<Entity>m_20704_((type, level) -> new Entity(type, level) {}, MobCategory.CREATURE).m_20699_(0.9F, 0.9F).m_20712_("pig");
    public static MinecraftServer server;
    public static ServerPlayer player;
    private static boolean loaded;

    /**
     * Minecraft's Main opens a window and runs the render loop, while this one runs server and
     * client in one process, fed by lines typed on standard input.
     */
    public static void main(String[] args) throws Exception {
        start(args);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            // Ticks only after 50 ms pass with no input line, so while lines keep arriving the
            // rate is not Minecraft's steady 20 ticks per second.
            if (line == null) tick();
            else if (!run(line)) break;
        }
    }

    public static void start(String... args) throws Exception {
        List<String> options = List.of(args);
        if (!loaded) {
            int at = options.indexOf("--gameDir");
            ModLoader.load(Path.of(at < 0 ? "run" : options.get(at + 1)));
            ForgeRegistries.ENTITY_TYPES.entries.put(new ResourceLocation("minecraft", "player"), ServerPlayer.TYPE);
            ForgeRegistries.ENTITY_TYPES.entries.put(new ResourceLocation("minecraft", "pig"), PIG);
            loaded = true;
        }
        // Server and client share this level on one thread, whereas Minecraft's integrated server
        // runs on its own thread and the client keeps a separate ClientLevel.
        server = new MinecraftServer(options.contains("--dedicated"));
        ServerLevel level = server.overworld;
        level.m_7731_(new BlockPos(2, 64, 0), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(new BlockPos(-2, 64, 0), Blocks.f_50087_.m_49966_(), 3);
        CompoundTag loot = new CompoundTag();
        loot.m_128359_("Items", "64 minecraft:diamond");
        level.m_7702_(new BlockPos(-2, 64, 0)).m_142466_(loot);
        level.m_7731_(new BlockPos(0, 64, -2), Blocks.f_50752_.m_49966_(), 3);
        level.m_7731_(new BlockPos(2, 64, -2), Blocks.f_50375_.m_49966_(), 3);
        level.m_7731_(new BlockPos(-2, 64, -2), Blocks.f_152480_.m_49966_(), 3);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        Minecraft mc = Minecraft.m_91087_() == null ? new Minecraft() : Minecraft.m_91087_();
        player = new ServerPlayer(level);
        player.creative = options.contains("--creative");
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        server.m_6846_().m_11314_().add(player);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        for (Object tab : Registries.f_279569_.entries.values()) {
            System.out.println("[tab] " + ((CreativeModeTab) tab).title.getString());
            List<ItemStack> items = ((CreativeModeTab) tab).getDisplayItems();
            for (int i = 0; i < items.size(); i++) System.out.println("[tab] " + (i + 1) + " " + items.get(i));
        }
    }

    public static void tick() {
        server.tick();
        Minecraft.m_91087_().tick();
    }

    public static boolean run(String line) throws Exception {
        String[] w = line.trim().split(" +");
        switch (w[0]) {
            case "tp" -> player.m_7678_(num(w, 1), num(w, 2), num(w, 3), player.yRot, player.xRot);
            case "use" -> System.out.println("[use] " + use(num(w, 1), num(w, 2), num(w, 3)));
            case "tab" -> {
                CreativeModeTab tab = (CreativeModeTab) Registries.f_279569_.entries.values().iterator().next();
                ItemStack stack = tab.getDisplayItems().get((int) num(w, 1) - 1);
                player.m_150109_().items[player.m_150109_().selected] = stack;
                System.out.println("[hand] " + stack);
            }
            case "spawn" -> {
                Entity mob = PIG.m_20615_(server.overworld);
                mob.m_7678_(num(w, 1), num(w, 2), num(w, 3), 0, 0);
                if (w.length > 4) mob.getPersistentData().m_128356_("FriendWineMemeDuration", Long.parseLong(w[4]));
                server.overworld.m_7967_(mob);
            }
            case "wait" -> {
                for (int i = 0; i < num(w, 1) * 20; i++) {
                    Thread.sleep(50);
                    tick();
                }
            }
            case "quit" -> {
                quit();
                return false;
            }
            default -> {
                // Every slash line runs at permission level 4, whereas in Minecraft a player's
                // commands run at that player's operator level.
                if (line.startsWith("/")) Commands.performPrefixedCommand(new CommandSourceStack(player, server, 4), line);
                else if (!line.isBlank()) System.out.println("Lines: /command, tp X Y Z, use X Y Z, tab N, spawn X Y Z [MS], wait S, quit");
            }
        }
        return true;
    }

    private static double num(String[] words, int i) {
        return Double.parseDouble(words[i]);
    }

    public static String use(double x, double y, double z) {
        BlockPos pos = BlockPos.containing(x, y, z);
        Vec3 at = new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
        for (Entity e : server.overworld.m_142646_().m_142273_()) {
            AABB box = e.m_20191_();
            if (e != player && e.m_20183_().equals(pos)) at = new Vec3((box.minX + box.maxX) / 2, (box.minY + box.maxY) / 2, (box.minZ + box.maxZ) / 2);
        }
        Vec3 eye = player.m_146892_();
        double dx = at.f_82479_ - eye.f_82479_, dy = at.f_82480_ - eye.f_82480_, dz = at.f_82481_ - eye.f_82481_;
        // Turns the player toward the block centre, or toward the middle of an entity standing in
        // that block, while in Minecraft the facing comes from the player's own input.
        player.m_7678_(player.x, player.y, player.z, (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F,
                (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz))));
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.isEmpty()) return "PASS";
        player.shiftKeyDown = true;
        try {
            return stack.getItem().m_7203_(server.overworld, player, InteractionHand.MAIN_HAND).result();
        } finally {
            player.shiftKeyDown = false;
        }
    }

    public static void quit() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        MinecraftForge.EVENT_BUS.post(new GameShuttingDownEvent());
        Minecraft.m_91087_().close();
    }
}
