// Stand-in for the game's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    public final boolean solid;
    public final boolean replaceable;
    public final int lightEmission;
    private final BlockState defaultState;

    public Block(boolean solid, boolean replaceable, int lightEmission, Map<IntegerProperty, Integer> properties) {
        this.solid = solid;
        this.replaceable = replaceable;
        this.lightEmission = lightEmission;
        this.defaultState = new BlockState(this, properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
