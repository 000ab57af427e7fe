// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;

public class ItemStack {
    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }

    /**
     * Returns the live meta, so edits apply at once; Bukkit returns a copy that needs setItemMeta.
     */
    public ItemMeta getItemMeta() { return meta; }

    public void setItemMeta(ItemMeta meta) { this.meta = (Meta) meta; }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

    @Override
    public String toString() {
        return type + " damage " + meta.damage + " " + enchantments + (meta.owner == null ? "" : " of " + meta.owner.getName());
    }

    private static class Meta implements Damageable, SkullMeta {
        int damage;
        OfflinePlayer owner;

        public void setDamage(int damage) { this.damage = damage; }

        public void setOwningPlayer(OfflinePlayer owner) { this.owner = owner; }
    }
}
