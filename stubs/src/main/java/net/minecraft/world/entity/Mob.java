// Stand-in for the game's Mob: equipment and age.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean baby;

    public Mob(Level level) {
        super(level);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public boolean isBaby() {
        return baby;
    }

    /**
     * Stored for any mob; the game's base Mob ignores it, staying adult.
     */
    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
