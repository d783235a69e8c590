// Stand-in for the game's Heightmap.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /** Solid blocks and water; air and snow layers do not count. */
        MOTION_BLOCKING(state -> state.isSolid() || state.getBlock() == Blocks.WATER);

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> isOpaque() {
            return isOpaque;
        }
    }
}
