// Stand-in for the game's IntegerProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public class IntegerProperty {
    private final String name;
    private final List<Integer> values;

    private IntegerProperty(String name, int min, int max) {
        this.name = name;
        this.values = IntStream.rangeClosed(min, max).boxed().toList();
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPossibleValues() {
        return values;
    }
}
