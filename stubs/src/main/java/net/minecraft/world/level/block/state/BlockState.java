// Stand-in for the game's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BlockState {
    private final Block block;
    private final boolean solid;
    private final boolean replaceable;
    private final int lightEmission;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, boolean solid, boolean replaceable, int lightEmission, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.solid = solid;
        this.replaceable = replaceable;
        this.lightEmission = lightEmission;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean canBeReplaced() {
        return replaceable;
    }

    public int getLightEmission() {
        return lightEmission;
    }

    public Integer getValue(IntegerProperty property) {
        Integer value = values.get(property);
        if (value == null) throw new IllegalArgumentException("No property " + property.getName());
        return value;
    }

    public BlockState setValue(IntegerProperty property, Integer value) {
        getValue(property);
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException(value + " is not a value of " + property.getName());
        }
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, solid, replaceable, lightEmission, changed);
    }
}
