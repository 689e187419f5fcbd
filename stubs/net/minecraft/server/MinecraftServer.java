// Stand-in for Minecraft's server: one level, its players and commands; a tick ticks every entity.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final boolean dedicated;

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public boolean m_6982_() {
        return dedicated;
    }

    /**
     * Ticks only the live entities of its one level, while Minecraft's server tick also runs each
     * level's block ticks, time and weather.
     */
    public void tick() {
        for (Entity e : overworld.m_142646_().m_142273_()) {
            if (e.m_6084_()) e.m_8119_();
        }
    }
}
