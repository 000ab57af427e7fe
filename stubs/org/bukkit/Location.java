// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location {
    private final World world;
    private final double x, z;
    private double y;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }

    public void setY(double y) { this.y = y; }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockZ() { return (int) Math.floor(z); }

    public double distanceSquared(Location other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    @Override
    public Location clone() { return new Location(world, x, y, z); }

    /**
     * Prints bare coordinates such as 0.0 64.0 0.0, unlike Bukkit's Location{world=...} form.
     */
    @Override
    public String toString() { return x + " " + y + " " + z; }
}
