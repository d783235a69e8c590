// Stand-in for the game's MinecraftServer: holds the registries of one game.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;

public class MinecraftServer {
    private final RegistryAccess registries;

    public MinecraftServer(RegistryAccess registries) {
        this.registries = registries;
    }

    public RegistryAccess registryAccess() {
        return registries;
    }
}
