// Stand-in for Bukkit's LivingEntity.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity extends Entity {
    private double health = 20;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public double getHealth() { return health; }

    public void setHealth(double health) { this.health = health; }

    /**
     * Fixed at 20; Bukkit reads the max-health attribute.
     */
    public double getMaxHealth() { return 20; }

    public void damage(double amount) {
        EntityDamageEvent event = new EntityDamageEvent(this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) health = Math.max(0, health - event.getDamage());
    }
}
