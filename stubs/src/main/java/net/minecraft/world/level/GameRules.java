// Stand-in for the game's GameRules.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = new Key<>("doWeatherCycle", () -> new BooleanValue(true));

    private final Map<Key<?>, Object> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.defaultValue().get());
    }

    public record Key<T>(String id, Supplier<T> defaultValue) {
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            // Ignores the server, which the game's rule uses to send out the change.
            this.value = value;
        }
    }
}
