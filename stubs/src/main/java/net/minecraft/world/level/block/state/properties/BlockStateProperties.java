// Stand-in for the game's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 8);
}
