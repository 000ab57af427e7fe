// Stand-in for Bukkit's EntityType.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, COW, PIG, ITEM
}
