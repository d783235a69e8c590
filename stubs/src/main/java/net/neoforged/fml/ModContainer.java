// Stand-in for the loader's ModContainer: one mod's bus, configs and extension points.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    /** The mod bus takes only mod-bus events, as the loader's does. */
    private final IEventBus eventBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    /**
     * modId is ignored; the loader's container keeps it for getModId.
     */
    public ModContainer(String modId) {
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /**
     * Only stores the spec; the loader also wraps it in a ModConfig.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    public Map<ModConfig.Type, ModConfigSpec> getConfigs() {
        return configs;
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensionPoints.get(point)));
    }
}
