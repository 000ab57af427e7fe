// Stand-in for Bukkit's Enchantment.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
    SHARPNESS, EFFICIENCY, UNBREAKING, FORTUNE, MENDING, PROTECTION;

    public NamespacedKey getKey() { return NamespacedKey.minecraft(name().toLowerCase()); }

    /**
     * Keys beyond these six give null.
     */
    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment enchantment : values()) {
            if (enchantment.getKey().equals(key)) return enchantment;
        }
        return null;
    }
}
