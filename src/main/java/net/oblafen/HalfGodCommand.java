/*
 * A god command labelled half god mode, tracking its own separate players.
 */
package net.oblafen;

import net.Proton;

public class HalfGodCommand extends GodCommand {

    public HalfGodCommand(Proton plugin) {
        super("Half god mode");
    }
}
