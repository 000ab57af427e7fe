// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.util.Vector;

public class Entity {
    protected UUID id = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public UUID getUniqueId() { return id; }

    public EntityType getType() { return type; }

    public Location getLocation() { return location == null ? null : location.clone(); }

    public World getWorld() { return location.getWorld(); }

    /**
     * Fires no teleport event and always returns true; Bukkit fires PlayerTeleportEvent when a
     * player teleports.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    public void remove() { getWorld().entities.remove(this); }
}
