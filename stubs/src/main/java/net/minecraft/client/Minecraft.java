// Stand-in for the game's Minecraft: the client's level, player and renderer.
package net.minecraft.client;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public Player player;
    public final GameRenderer gameRenderer = new GameRenderer();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
