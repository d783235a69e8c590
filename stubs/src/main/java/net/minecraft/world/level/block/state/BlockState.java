// Stand-in for the game's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return block.solid;
    }

    public boolean canBeReplaced() {
        return block.replaceable;
    }

    public int getLightEmission() {
        return block.lightEmission;
    }

    public Integer getValue(IntegerProperty property) {
        return values.get(property);
    }

    public BlockState setValue(IntegerProperty property, Integer value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException(value + " is not a value of this state's property");
        }
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        // Always a new object, unlike the game, which hands back its one shared state for each set
        // of values, so states there compare with ==.
        return new BlockState(block, changed);
    }
}
