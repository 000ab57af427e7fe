// Stand-in for Bukkit's PermissionAttachment.
package org.bukkit.permissions;

import java.util.*;

public class PermissionAttachment {
    private static long clock;
    public final Map<String, Long> values = new HashMap<>();

    public void setPermission(String permission, boolean value) {
        clock++;
        // Stores a signed order stamp, positive for true, instead of Bukkit's boolean.
        values.put(permission, value ? clock : -clock);
    }

    public void unsetPermission(String permission) { values.remove(permission); }
}
