// Stand-in for Minecraft's client main: the stand-in game's console. It loads the mods, starts the
// server, joins the user's player and reads one line at a time from standard input until the
// player logs out; each line is followed by one game tick (a client tick, then a server tick).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Collectors;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Main {
    private static final int LEFT_SHIFT = 340;
    public final List<ModContainer> mods;
    public final MinecraftServer server = new MinecraftServer();
    public ServerPlayer player;

    public Main(Path gameDir) throws Exception {
        mods = ModLoader.loadMods(gameDir);
        server.start();
        join();
    }

    /**
     * Minecraft's main reads launch options such as the game directory; this one ignores its
     * arguments and always uses the run folder.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !game.player.hasDisconnected() && (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                game.run(line);
            }
        }
    }

    /** A player joins with the user's name: a fresh id, survival, full food, level 0, empty hand. */
    public void join() {
        player = server.join(Minecraft.getInstance().getUser().getName());
        Minecraft.getInstance().player = player;
    }

    /** Runs one line, prints its answer and ticks once. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            String answer = switch (words[0]) {
                // Sets any level on the player directly; the game's /op grants the server's
                // operator level, 4 by default, and /deop removes it.
                case "op" -> "permission level " + (player.permissionLevel = Integer.parseInt(words[1]));
                case "mode" -> "game mode " + (player.gameMode = GameType.valueOf(words[1].toUpperCase(Locale.ROOT)));
                case "fill" -> "filled " + fill(pos(words, 1), pos(words, 4), Blocks.byName(words[7]).defaultBlockState());
                case "hold" -> "holding " + (player.mainHand = new ItemStack(Items.byName(words[1])));
                case "key" -> {
                    boolean down = words[1].equals("down");
                    KeyMapping.set(LEFT_SHIFT, down);
                    NeoForge.EVENT_BUS.post(new InputEvent.Key());
                    yield "Left Shift " + (down ? "down" : "up");
                }
                case "break" -> {
                    BlockPos pos = pos(words, 1);
                    player.breakBlock(pos);
                    yield "now at " + pos + ": " + server.level.getBlockState(pos).getBlock();
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        tick();
                    }
                    yield "ticked " + words[1];
                }
                case "look" -> look();
                case "logout" -> {
                    player.disconnect();
                    yield "logged out";
                }
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException("Unknown line: " + line);
                    }
                    yield "result " + server.runCommand(player, line.substring(1));
                }
            };
            System.out.println(answer);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
        tick();
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        server.tickServer();
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private String fill(BlockPos from, BlockPos to, BlockState state) {
        int count = 0;
        for (int x = Math.min(from.x(), to.x()); x <= Math.max(from.x(), to.x()); x++) {
            for (int y = Math.min(from.y(), to.y()); y <= Math.max(from.y(), to.y()); y++) {
                for (int z = Math.min(from.z(), to.z()); z <= Math.max(from.z(), to.z()); z++) {
                    server.level.setBlock(new BlockPos(x, y, z), state);
                    count++;
                }
            }
        }
        return count + " x " + state.getBlock();
    }

    private String look() {
        System.out.println("blocks: " + server.level.blocks.values().stream()
            .collect(Collectors.groupingBy(BlockState::getBlock, Collectors.counting())));
        server.level.drops.forEach((pos, drops) -> System.out.println("drops at " + pos + ": "
            + drops.stream().collect(Collectors.groupingBy(Function.identity(), Collectors.counting()))));
        return "held: " + player.getMainHandItem() + "; food " + player.getFoodData().getFoodLevel()
            + ", saturation " + player.getFoodData().getSaturationLevel();
    }
}
