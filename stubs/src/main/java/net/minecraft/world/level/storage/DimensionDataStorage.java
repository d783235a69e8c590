// Stand-in for the game's DimensionDataStorage: saved tags kept in a map.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** The saved tags by name, in place of the files of the data folder. */
    private final Map<String, CompoundTag> files;

    public DimensionDataStorage(Map<String, CompoundTag> files) {
        this.files = files;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            CompoundTag tag = files.get(n);
            // Hands null as the registries here and in save; the game passes its registry lookup.
            return tag == null ? factory.constructor().get() : factory.deserializer().apply(tag, null);
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                files.put(name, data.save(new CompoundTag(), null));
                data.setDirty(false);
            }
        });
    }
}
