// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    /**
     * Other Bukkit names make valueOf throw here.
     */
    AIR, STONE, OAK_LOG, BIRCH_LOG, COAL_ORE, IRON_ORE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, ANCIENT_DEBRIS, PLAYER_HEAD,
    DIAMOND_HELMET(363), DIAMOND_SWORD(1561);

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() { return maxDurability; }
}
