// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

/**
 * An interface in Bukkit; here a class whose toString is the title.
 */
public class Inventory {
    private final String title;

    public Inventory(String title) {
        this.title = title;
    }

    @Override
    public String toString() { return title; }
}
