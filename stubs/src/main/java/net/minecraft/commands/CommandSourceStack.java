// Stand-in for the game's CommandSourceStack: keeps the messages sent back.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final ServerLevel level;
    public final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /**
     * Ignores allowLogging and records instead of sending, unlike the game.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        messages.add(message.get());
    }
}
