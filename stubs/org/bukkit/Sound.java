// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, BLOCK_NOTE_BLOCK_HARP, BLOCK_ANVIL_LAND, ENTITY_ENDERMAN_TELEPORT
}
