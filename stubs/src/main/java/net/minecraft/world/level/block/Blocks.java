// Stand-in for the game's Blocks: the blocks the mod and the example use.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Blocks {
    public static final Block AIR = new Block(false, true, 0, Map.of());
    public static final Block GRASS_BLOCK = new Block(true, false, 0, Map.of());
    public static final Block GLOWSTONE = new Block(true, false, 15, Map.of());
    public static final Block WATER = new Block(false, true, 0, Map.of());
    public static final Block ICE = new Block(true, false, 0, Map.of());
    public static final Block PACKED_ICE = new Block(true, false, 0, Map.of());
    public static final Block BLUE_ICE = new Block(true, false, 0, Map.of());
    public static final Block FROSTED_ICE = new Block(true, false, 0, Map.of());
    public static final Block SNOW = new Block(false, true, 0, Map.of(BlockStateProperties.LAYERS, 1));
}
