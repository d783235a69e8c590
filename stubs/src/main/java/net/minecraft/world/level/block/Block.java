// Stand-in for the game's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    private final BlockState defaultState;

    public Block(boolean solid, boolean replaceable, int lightEmission, Map<IntegerProperty, Integer> properties) {
        this.defaultState = new BlockState(this, solid, replaceable, lightEmission, properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
