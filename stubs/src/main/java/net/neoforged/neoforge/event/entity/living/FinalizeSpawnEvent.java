// Stand-in for the loader's FinalizeSpawnEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

/**
 * Unlike the loader's FinalizeSpawnEvent, this stub is not an ICancellableEvent, so the
 * spawn-cancelled flag is its only way to cancel.
 */
public class FinalizeSpawnEvent extends Event {
    private final Mob entity;
    private final Level level;
    private final MobSpawnType spawnType;
    private boolean spawnCancelled;

    public FinalizeSpawnEvent(Mob entity, Level level, MobSpawnType spawnType) {
        this.entity = entity;
        this.level = level;
        this.spawnType = spawnType;
    }

    public Mob getEntity() {
        return entity;
    }

    public Level getLevel() {
        return level;
    }

    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    public boolean isSpawnCancelled() {
        return spawnCancelled;
    }

    public void setSpawnCancelled(boolean cancel) {
        this.spawnCancelled = cancel;
    }
}
