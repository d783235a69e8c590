/*
 * Adds a bare weather command with no arguments for server command sources. Run in a Winter Falls
 * world, it answers with a red translated blocked message and returns 0; anywhere else it returns
 * 1 with no output.
 */
package com.rallaro.winter_falls.event;

import com.rallaro.winter_falls.util.WinterFallsWorld;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class CommandHandler {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(
                Commands.literal("weather")
                        .executes(context -> {
                            // The level comes from the command source, so the check follows the
                            // dimension the sender is in.
                            ServerLevel level = context.getSource().getLevel();
                            if (WinterFallsWorld.isWinterFallsWorld(level)) {
                                context.getSource().sendSuccess(() ->
                                                Component.translatable("command.winter_falls.weather.blocked")
                                                        .withStyle(ChatFormatting.RED),
                                        true);
                                // Returning 0 reports no success to the command system, while the
                                // other path returns 1.
                                return 0;
                            }
                            return 1;
                        })
        );
    }
}
