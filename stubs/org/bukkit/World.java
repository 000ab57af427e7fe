// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Entity;

public class World {
    /**
     * Unset positions read as AIR, so the world starts without blocks.
     */
    public final Map<List<Integer>, Material> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public int getHighestBlockYAt(Location location) {
        int highest = -64;
        for (Map.Entry<List<Integer>, Material> block : blocks.entrySet()) {
            List<Integer> at = block.getKey();
            if (at.get(0) == location.getBlockX() && at.get(2) == location.getBlockZ() && block.getValue() != Material.AIR) {
                highest = Math.max(highest, at.get(1));
            }
        }
        return highest;
    }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }
}
