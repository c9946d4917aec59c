// Stand-in for Minecraft's client: the user and, once joined, the local player. The stand-in game
// runs client and server in one process, so the local player is the server's player.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final User user = new User("Dev");
    public Player player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }
}
