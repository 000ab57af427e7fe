// Stand-in for Bukkit's Damageable.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    void setDamage(int damage);
}
