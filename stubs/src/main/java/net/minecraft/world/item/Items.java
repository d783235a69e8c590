// Stand-in for the game's Items.
package net.minecraft.world.item;

public class Items {
    public static final Item BOW = new Item();
    public static final Item SWEET_BERRIES = new Item();
    public static final Item FEATHER = new Item();
    public static final Item WHEAT_SEEDS = new Item();
    public static final Item RABBIT_FOOT = new Item();
    public static final Item RABBIT = new Item();
    public static final Item EMERALD = new Item();
    public static final Item GOLD_NUGGET = new Item();
}
