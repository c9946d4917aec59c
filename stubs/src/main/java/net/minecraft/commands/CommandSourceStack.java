// Stand-in for Minecraft's CommandSourceStack: a player running a command at the player's
// permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.logging.LogUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;

public class CommandSourceStack {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public boolean hasPermission(int level) {
        return player.permissionLevel >= level;
    }

    public String getTextName() {
        return player.getName().getString();
    }

    /**
     * With logging allowed this only writes to the log; the game also relays the message to other
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        player.sendSystemMessage(text);
        if (allowLogging) {
            LOGGER.info("[{}: {}]", getTextName(), text.getString());
        }
    }
}
