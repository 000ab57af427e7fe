// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack helmet;

    public PlayerInventory(String title) {
        super(title);
    }

    public ItemStack getItemInMainHand() { return slots[0] == null ? new ItemStack(Material.AIR) : slots[0]; }

    public void setItemInMainHand(ItemStack item) { slots[0] = item; }

    public ItemStack getHelmet() { return helmet; }

    public void setHelmet(ItemStack helmet) { this.helmet = helmet; }

    /**
     * Takes the first empty or air slot without stacking, and a full inventory silently drops the
     * item, where Bukkit returns leftovers.
     */
    public void addItem(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null || slots[i].getType() == Material.AIR) {
                slots[i] = item;
                return;
            }
        }
    }
}
