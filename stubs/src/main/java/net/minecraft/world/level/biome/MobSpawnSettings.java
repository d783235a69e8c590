// Stand-in for the game's MobSpawnSettings.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawners;

    public MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawners) {
        this.spawners = spawners;
    }

    public WeightedRandomList<SpawnerData> getMobs(MobCategory category) {
        return WeightedRandomList.create(spawners.getOrDefault(category, List.of()));
    }

    /**
     * Holds only the type; the game's entry also has weight and group size.
     */
    public static class SpawnerData {
        public final EntityType<?> type;

        public SpawnerData(EntityType<?> type) {
            this.type = type;
        }
    }
}
