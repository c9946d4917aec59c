package com.welvolin.veinminer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * The stand-in game with the mod loaded once per test run, as the loader joins it, and what the
 * load logged and wrote.
 */
final class TestGame {
    static final Path CONFIG;
    static final Main GAME;
    static final String CONFIG_AT_LOAD;
    static final String LOG;

    static {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Path dir = Files.createTempDirectory("veinminer");
            CONFIG = dir.resolve("config/veinminer-common.toml");
            GAME = new Main(dir);
            CONFIG_AT_LOAD = Files.readString(CONFIG);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setErr(err);
        }
        LOG = log.toString();
    }

    /** The last player releases the key and logs out; the world is cleared; a fresh player joins and
     *  types the lines. */
    static Main fresh(String... lines) {
        GAME.run("key up");
        GAME.run("logout");
        GAME.server.level.blocks.clear();
        GAME.server.level.drops.clear();
        GAME.join();
        for (String line : lines) {
            GAME.run(line);
        }
        return GAME;
    }
}
