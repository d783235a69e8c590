// Stand-in for the game's CompoundTag: a plain map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public void putLongArray(String key, long[] value) {
        tags.put(key, value.clone());
    }

    public long[] getLongArray(String key) {
        return tags.get(key) instanceof long[] value ? value.clone() : new long[0];
    }
}
