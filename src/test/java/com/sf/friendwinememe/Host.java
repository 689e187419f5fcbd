/*
 * Base for every test class. It starts the host with a game directory under target/test-run/<pid>,
 * so each JVM process gets its own config file. It feeds console lines to Main.run and captures
 * standard output, so tests can pick printed lines by prefix. The first start in a JVM also keeps
 * the config text as written at load.
 */
package com.sf.friendwinememe;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;

/** Plays the stand-in host as its console does, and keeps what it prints. */
public abstract class Host {
    public static final Path CONFIG = Path.of("target", "test-run", "" + ProcessHandle.current().pid(), "config", "FriendWineMeme.toml");
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static String configAtLoad;

    static {
        // Set once per JVM, before any test runs. Autoflush makes each println reach OUT at once.
        System.setOut(new PrintStream(OUT, true));
    }

    public static void start(String... options) throws Exception {
        // CONFIG's grandparent, target/test-run/<pid>, is passed as --gameDir, so the config lands
        // at config/FriendWineMeme.toml beneath it.
        Main.start(Stream.concat(Stream.of("--gameDir", CONFIG.getParent().getParent().toString()), Stream.of(options)).toArray(String[]::new));
        // Kept only from the first start, before any test has saved a changed value.
        if (configAtLoad == null) configAtLoad = Files.readString(CONFIG);
        // Drops startup output, so said returns only what the test itself caused.
        OUT.reset();
    }

    public static void run(String... lines) throws Exception {
        for (String line : lines) Main.run(line);
    }

    /** The lines printed since the last call that begin with one of the prefixes. */
    public static List<String> said(String... prefixes) {
        List<String> lines = OUT.toString().lines().filter(l -> Stream.of(prefixes).anyMatch(l::startsWith)).toList();
        OUT.reset();
        return lines;
    }

    @AfterEach
    void quit() {
        // Quits only when m_91087_ gives a client, so tests that never call start don't fail here.
        if (Minecraft.m_91087_() != null) Main.quit();
    }
}
