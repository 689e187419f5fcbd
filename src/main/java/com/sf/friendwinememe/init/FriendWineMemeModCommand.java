/*
 * Registers the /friendwinememe command tree when Forge fires RegisterCommandsEvent, with every
 * subcommand behind one requires check on the root. reload and the seven setting subcommands share
 * one pipeline: change or keep a config value, save Config.SPEC, reread it through ConfigSync,
 * then push it to all clients when the server check passes. stopAll restores every
 * BlockDisguiseEntity in every level and tells all clients to drop their effects. give hands the
 * sender a transparency mode item carrying a duration in seconds.
 */
package com.sf.friendwinememe.init;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.ConfigSync;
import com.sf.friendwinememe.entity.BlockDisguiseEntity;

import java.util.ArrayList;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * The annotation subscribes the static onRegisterCommands to the Forge event bus, so no listener
 * has to be registered by hand.
 */
@Mod.EventBusSubscriber(modid = "friendwinememe")
public class FriendWineMemeModCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        // The requires predicate sits on the root literal, so a source failing it sees none of the
        // subcommands below; each executes returns 1 as its success count.
        d.register(Commands.m_82127_("friendwinememe")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("reload").executes(ctx -> {
                    // reload changes no value: it saves whatever Config.SPEC holds, then rereads
                    // and redistributes it in the same order that set uses.
                    Config.SPEC.save();
                    ConfigSync.readServerValues();
                    MinecraftServer server = ctx.getSource().m_81377_();
                    // Without a server, or when the server check fails, values are only reread and
                    // no sync goes out.
                    if (server != null && server.m_6982_()) ConfigSync.syncToAll(server);
                    ctx.getSource().m_288197_(() -> Component.m_237115_("command.friendwinememe.reload"), true);
                    return 1;
                }))
                .then(Commands.m_82127_("stopAll").executes(ctx -> {
                    MinecraftServer server = ctx.getSource().m_81377_();
                    // count sums restored entities over all levels; with no server it stays 0 and
                    // the feedback still reports 0.
                    int count = 0;
                    if (server != null) {
                        for (ServerLevel lvl : server.m_129785_()) {
                            // Disguises are gathered first so restore only runs after the walk
                            // over the level's entity collection has finished, leaving that
                            // collection unchanged while it is iterated.
                            ArrayList<BlockDisguiseEntity> list = new ArrayList<>();
                            for (Entity e : lvl.m_142646_().m_142273_()) {
                                if (e instanceof BlockDisguiseEntity bde) list.add(bde);
                            }
                            for (BlockDisguiseEntity bde : list) {
                                bde.restore();
                                count++;
                            }
                        }
                    }
                    // The stop-all packet goes to every client even when count is 0, so clients
                    // clear all animation and music state whatever the server found.
                    FriendWineMemeModNetwork.CHANNEL.send(
                            PacketDistributor.ALL.noArg(),
                            new FriendWineMemeModNetwork.StopAllEffectPacket());
                    // count is changed inside the loop, so the feedback lambda needs this final
                    // copy.
                    final int c = count;
                    ctx.getSource().m_288197_(() -> Component.m_237110_("command.friendwinememe.stopall", c), true);
                    return 1;
                }))
                .then(Commands.m_82127_("give")
                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0, 999999))
                                .executes(ctx -> {
                                    // Brigadier rejects values outside 0 to 999999 before this
                                    // runs, so sec is never negative.
                                    int sec = IntegerArgumentType.getInteger(ctx, "seconds");
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    ItemStack stack = new ItemStack(FriendWineMemeModItem.TRANSPARENCY_MODE.get());
                                    CompoundTag tag = stack.m_41784_();
                                    // The duration goes under FriendWineMemeDurationSeconds, the
                                    // same key the creative-tab presets write.
                                    tag.m_128405_("FriendWineMemeDurationSeconds", sec);
                                    // When the first call on the player's inventory returns false,
                                    // the stack is handed to the second call on the player
                                    // instead.
                                    if (!player.m_150109_().m_36054_(stack)) {
                                        player.m_36176_(stack, false);
                                    }
                                    ctx.getSource().m_288197_(() -> Component.m_237110_("command.friendwinememe.give", sec), true);
                                    return 1;
                                })))
                // bounceSpeed
                .then(Commands.m_82127_("bounce")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1, 10.0))
                                .executes(ctx -> set(Config.BOUNCE_SPEED, DoubleArgumentType.getDouble(ctx, "value"), "bounceSpeed", ctx.getSource()))))
                // maxHeight
                .then(Commands.m_82127_("maxHeight")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 3.0))
                                .executes(ctx -> set(Config.MAX_HEIGHT, DoubleArgumentType.getDouble(ctx, "value"), "maxHeight", ctx.getSource()))))
                // minHeight
                .then(Commands.m_82127_("minHeight")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                .executes(ctx -> set(Config.MIN_HEIGHT, DoubleArgumentType.getDouble(ctx, "value"), "minHeight", ctx.getSource()))))
                // music (boolean)
                .then(Commands.m_82127_("music")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> set(Config.PLAY_MUSIC, BoolArgumentType.getBool(ctx, "value"), "playMusic", ctx.getSource()))))
                // musicDistance
                .then(Commands.m_82127_("distance")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> set(Config.MUSIC_DISTANCE, IntegerArgumentType.getInteger(ctx, "value"), "musicDistance", ctx.getSource()))))
                // rotate (boolean)
                .then(Commands.m_82127_("rotate")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> set(Config.ROTATE, BoolArgumentType.getBool(ctx, "value"), "rotate", ctx.getSource()))))
                // rotateSpeed (degrees per second)
                .then(Commands.m_82127_("rotateSpeed")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 3600.0))
                                .executes(ctx -> set(Config.ROTATE_SPEED, DoubleArgumentType.getDouble(ctx, "value"), "rotateSpeed", ctx.getSource()))))
        );
    }

    /**
     * Shared body of the setting subcommands. T ties the ConfigValue to the parsed argument, so
     * Config.PLAY_MUSIC can only receive a boolean; key appears only in the feedback text and is
     * used for no lookup.
     */
    private static <T> int set(ForgeConfigSpec.ConfigValue<T> value, T newValue, String key, CommandSourceStack source) {
        value.set(newValue);
        // Saving comes before readServerValues and the sync, the same order as reload.
        Config.SPEC.save();
        ConfigSync.readServerValues();
        MinecraftServer server = source.m_81377_();
        if (server != null && server.m_6982_()) ConfigSync.syncToAll(server);
        // String.valueOf renders the value as parsed, e.g. 2.5 for bounce or true for music.
        source.m_288197_(() -> Component.m_237110_("command.friendwinememe.set", key, String.valueOf(newValue)), true);
        return 1;
    }
}
