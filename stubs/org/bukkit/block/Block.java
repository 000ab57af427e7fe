// Stand-in for Bukkit's Block.
package org.bukkit.block;

import java.util.List;

import org.bukkit.*;

/**
 * No equals or hashCode here, so Blocks at one position differ, unlike Bukkit's.
 */
public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return world.blocks.getOrDefault(List.of(x, y, z), Material.AIR); }

    public void setType(Material type) { world.blocks.put(List.of(x, y, z), type); }

    public Block getRelative(int dx, int dy, int dz) { return new Block(world, x + dx, y + dy, z + dz); }

    public boolean breakNaturally() {
        if (getType() == Material.AIR) return false;
        System.out.println("broke " + getType() + " at " + x + " " + y + " " + z);
        setType(Material.AIR);
        return true;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }
}
