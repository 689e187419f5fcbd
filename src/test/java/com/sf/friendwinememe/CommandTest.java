/*
 * Runs the mod's friendwinememe command through the host console and checks three results: the
 * bounce speed saved to the TOML file, the chat lines the command prints, and the item it gives.
 * Each test calls start first. The after-each hook resets bounceSpeed to 1.0 and saves it, so
 * later tests read the default. JUnit runs this hook before Host's own after-each, which quits the
 * host.
 */
package com.sf.friendwinememe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommandTest extends Host {

    /**
     * Parses the file again on each call, so it sees what the command saved rather than the
     * in-memory value.
     */
    private static double savedBounce() throws Exception {
        return new TomlParser().parse(Files.readString(CONFIG)).<Double>get("TransparencyMode.bounceSpeed");
    }

    @AfterEach
    void restore() {
        Config.BOUNCE_SPEED.set(1.0);
        Config.save();
    }

    @Test
    void setSavesAndAnswersAndGiveGivesTheItem() throws Exception {
        start();
        run("/friendwinememe bounce 2.5", "/friendwinememe give 7");
        assertEquals(2.5, savedBounce());
        assertEquals(List.of("[chat] FriendWineMeme: bounceSpeed set to 2.5", "[chat] Gave Transparency Mode (7 s)"), said("[chat]"));
        ItemStack stack = Main.player.m_150109_().items[0];
        // The 7 seconds given on the command line are expected under the stack's
        // FriendWineMemeDurationSeconds entry.
        assertEquals(7, stack.m_41783_().m_128451_("FriendWineMemeDurationSeconds"));
    }

    @Test
    void aValueOutOfRangeOrASourceWithoutPermissionChangesNothing() throws Exception {
        start();
        // 11 is above the argument's 10.0 maximum, so parsing throws before the command runs and
        // only the error line is printed.
        run("/friendwinememe bounce 2.5", "/friendwinememe bounce 11");
        // Uses a source built with 1 as its last argument. The expected reply is 'Unknown or
        // incomplete command', not a range error, and the saved 2.5 stays.
        Commands.performPrefixedCommand(new CommandSourceStack(Main.player, Main.server, 1), "/friendwinememe bounce 3");
        assertEquals(2.5, savedBounce());
        assertEquals(2.5, Config.getBounceSpeed());
        assertEquals(List.of("[chat] FriendWineMeme: bounceSpeed set to 2.5", "[chat] Double must not be more than 10.0, found 11.0",
                "[chat] Unknown or incomplete command: friendwinememe bounce 3"), said("[chat]"));
    }

    @Test
    void aDedicatedServerOverridesTheClientsValuesUntilLogout() throws Exception {
        start("--dedicated");
        // On a dedicated server the host's values reach the client within the wait. While they
        // apply, a local set to 4.0 is hidden, and getBounceSpeed still gives 1.0. After quit the
        // local 4.0 shows.
        run("wait 0.05");
        Config.BOUNCE_SPEED.set(4.0);
        assertEquals(1.0, Config.getBounceSpeed());
        Main.quit();
        assertEquals(4.0, Config.getBounceSpeed());
    }
}
