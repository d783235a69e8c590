// Stand-in for the game's CommandDispatcher: literal commands without arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command.getCommand());
    }

    /**
     * Matches whole literals only, throwing IllegalArgumentException; Brigadier parses and throws
     * CommandSyntaxException.
     */
    public int execute(String input, S source) {
        Command<S> command = literals.get(input);
        if (command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source));
    }
}
