// Stand-in for Bukkit's NamespacedKey.
package org.bukkit;

/**
 * Keys go unchecked, unlike Bukkit's, which reject uppercase.
 */
public record NamespacedKey(String namespace, String getKey) {
    public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }
}
