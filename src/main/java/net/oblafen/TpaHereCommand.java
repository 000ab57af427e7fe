/*
 * The teleport request command with its flag set to true.
 */
package net.oblafen;

import net.dramenia.TeleportRequestManager;

public class TpaHereCommand extends TpaCommand {

    public TpaHereCommand(TeleportRequestManager teleportRequestManager) {
        super(teleportRequestManager, true);
    }
}
