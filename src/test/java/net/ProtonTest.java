/*
 * Drives the plugin end to end through Host, feeding it the console verbs a person would type
 * (join, say, wait, move, break and so on) and then checking what each player was sent, where they
 * stand and what the world holds. Players are looked up through Host.known, so the helpers see the
 * newest Player object after a rejoin. Messages are joined with newlines and stripped of colour
 * codes, so one contains or endsWith check covers several consecutive replies in order.
 */
package net;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Host;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test starts the stand-in server afresh, with the default config, an operator "op" and a plain player "alice".
class ProtonTest {
    static final Path CONFIG = Path.of("plugins/Proton/config.yml");
    Host host;

    @BeforeEach
    void start() throws Exception {
        // Deleting the file makes the plugin write its defaults again, so the tpa edit in the
        // first test cannot leak into later ones.
        Files.deleteIfExists(CONFIG);
        // Constructing a Host loads the plugin and points Host.server at it; in join op op the
        // extra word makes op an operator.
        host = new Host();
        run("join op op", "join alice");
    }

    void run(String... lines) {
        for (String line : lines) host.run(line);
    }

    Player p(String name) {
        return host.known.get(name);
    }

    String got(String name) {
        // Removes the section sign and the character after it, so codes such as §a vanish and
        // texts compare as plain words.
        return String.join("\n", p(name).received).replaceAll("\u00a7.", "");
    }

    String at(String name) {
        return p(name).getLocation() + "";
    }

    @Test
    void startRegistersEveryCommandButDisabledOnes() throws Exception {
        host.commands.forEach((name, command) -> assertNotNull(command.executor, name));
        // The search text has a newline right after tpa:, which tpahere: lacks, so only the tpa
        // section is switched off; a differently laid-out file would leave the text unchanged and
        // fail the assertNull below.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("tpa:\n  enabled: true", "tpa:\n  enabled: false"));
        // The new Host re-reads the edited file: the disabled command stays registered but gets no
        // executor.
        host = new Host();
        assertNull(host.commands.get("tpa").executor);
        assertNotNull(host.commands.get("tpahere").executor);
    }

    @Test
    void tpaAndTpahereTeleportAfterCountdown() {
        List<String> logged = new ArrayList<>();
        // The filter records every Proton log message and, because add returns true, suppresses
        // it; the empty list checked below means the flow logged nothing.
        Logger.getLogger("Proton").setFilter(record -> !logged.add(record.getMessage()));
        // The second accept finds nothing pending, and wait 4 is 80 ticks, short of the
        // five-second countdown, so alice is still at spawn.
        run("move op 9 64 9", "say alice /tpa op", "say op /tpaccept", "say op /tpaccept", "wait 4");
        assertTrue(got("op").contains("PLING\nalice wants to teleport to you. Click to accept with /tpaccept Click to deny with /tpdeny"));
        assertTrue(got("op").contains("in 5 seconds...\nYou have no pending teleport requests."));
        assertEquals(List.of(), logged);
        assertEquals("0.0 64.0 0.0", at("alice"));
        // Two more seconds finish the first teleport; with /tpahere the target alice is moved to
        // op, now at 1 64 1.
        run("wait 2", "move op 1 64 1", "say op /tpahere alice", "say alice /tpaccept", "wait 6");
        assertEquals("1.0 64.0 1.0", at("alice"));
    }

    @Test
    void tpdenyAndTimeoutLeaveNothingPending() {
        // After the deny, accept finds nothing; the second request then survives 59 seconds.
        run("say alice /tpa op", "say op /tpdeny", "say op /tpaccept", "say alice /tpa op", "wait 59");
        assertTrue(got("op").contains("You have no pending teleport requests."));
        assertFalse(got("alice").contains("timed out"));
        // Two more seconds, 61 in all, end it, so the timeout falls after 59 and by 61 seconds and
        // also clears op's pending request.
        run("wait 2", "say op /tpaccept");
        assertTrue(got("alice").endsWith("timed out.") && got("op").endsWith("You have no pending teleport requests."));
    }

    @Test
    void acceptedRequestsTimeoutLeavesNewerRequestAlone() {
        // The accept comes about 61 seconds after alice's request but only 55 after carol's,
        // showing that the age of alice's request neither messages her nor drops carol's.
        run("join carol", "say alice /tpa op", "say op /tpaccept", "wait 6", "say carol /tpa op", "wait 55", "say op /tpaccept");
        assertFalse(got("alice").contains("timed out"));
        assertTrue(got("op").endsWith("Teleporting in 5 seconds..."));
    }

    @Test
    void requesterMovingCancelsTheCountdown() {
        // Alice moves 2 seconds into the 5-second countdown; the next 5 seconds leave the cancel
        // notice as her last message.
        run("move op 9 64 9", "say alice /tpa op", "say op /tpaccept", "wait 2", "move alice 5 64 5", "wait 5");
        assertTrue(got("alice").endsWith("Teleport cancelled due to movement."));
    }

    @Test
    void tpaRefusesMissingUnknownAndOwnName() {
        // The bare /tpa makes the executor return false, so dispatch sends the usage from
        // plugin.yml with <command> replaced by tpa.
        run("say alice /tpa", "say alice /tpa nobody", "say alice /tpa alice");
        assertTrue(got("alice").endsWith("/tpa <player>\nPlayer nobody is not online.\nYou cannot send a teleport request to yourself."));
    }

    @Test
    void ranksAreCreatedRecolouredAndRemoved() {
        // Alice ran none of these yet receives every reply, so rank changes reach all online
        // players; the second remove hits a rank already gone.
        run("say op /rank create helper aqua", "say op /rank setcolor helper gold", "say op /rank remove helper", "say op /rank remove helper");
        assertTrue(got("alice").endsWith("Rank helper created.\nColor of rank helper changed to GOLD\nRank helper removed.\nRank does not exist."));
    }

    @Test
    void rankPermissionsFollowJoinLeaveAndRejoin() {
        Player alice = p("alice");
        // Alice needs proton.rank to use /rank; the attachment lives only on this Player object.
        alice.addAttachment(null, "proton.rank", true);
        run("say alice /rank join VIP");
        assertTrue(alice.hasPermission("proton.anvil") && !alice.hasPermission("proton.gm"));
        run("say alice /rank leave VIP");
        assertFalse(alice.hasPermission("proton.anvil"));
        // The quit and join replace alice's Player, so the plugin must reapply the rank's
        // permissions, display name and view of the vanished op on join.
        run("say alice /rank join mod", "say op /vanish", "say alice hi", "quit alice", "join alice");
        assertTrue(got("op").contains("[MOD] <alice> hi"));
        // Re-fetched because join stored a new Player in Host.known.
        alice = p("alice");
        assertTrue(alice.hasPermission("proton.gm") && alice.hasPermission("proton.craft") && alice.canSee(p("op")));
        // §a is ChatColor.GREEN, the colour mod gives the name.
        assertEquals("\u00a7aalice", alice.getDisplayName());
        // The new Player lost the earlier attachment, so proton.rank is granted again.
        alice.addAttachment(null, "proton.rank", true);
        run("say alice /rank leave mod");
        // Leaving mod must strip every permission it gave, vanish.see included.
        for (String permission : List.of("proton.mod", "proton.anvil", "proton.gm", "proton.craft", "vanish.see")) {
            assertFalse(alice.hasPermission(permission), permission);
        }
    }

    @Test
    void joinGrantsDefaultsAndMutedChatIsBlockedUntilUnmuted() {
        assertTrue(p("alice").hasPermission("proton.sethome") && !p("alice").hasPermission("proton.heal"));
        // The muted hello is cancelled before broadcast, so op never sees it, while the line after
        // unmute is op's last message.
        run("say op /mute alice", "say alice hello", "say op /unmute alice", "say alice again");
        assertTrue(got("alice").contains("You are muted."));
        assertFalse(got("op").contains("<alice> hello"));
        assertTrue(got("op").endsWith("<alice> again"));
    }

    @Test
    void vanishHidesFromPlayersWithoutVanishSeeUntilRepeated() {
        // Bob joins after op vanished, so hiding also reaches later joiners lacking vanish.see.
        run("say op /vanish", "join bob");
        assertFalse(p("alice").canSee(p("op")) || p("bob").canSee(p("op")));
        run("say op /vanish");
        assertTrue(p("alice").canSee(p("op")) && p("bob").canSee(p("op")));
    }

    @Test
    void homesAreSetVisitedCompletedAndDeleted() {
        // Both homes hold 5 70 5 since alice moves only afterwards; the unnamed /sethome stores a
        // home called home, which /home uses.
        run("move alice 5 70 5", "say alice /sethome", "say alice /sethome base", "move alice 0 64 0", "say alice /home");
        assertEquals("5.0 70.0 5.0", at("alice"));
        // The completer is called directly with one empty argument, as when tab is pressed after
        // /home and a space.
        assertEquals(Set.of("base", "home"), Set.copyOf(host.commands.get("home").completer.onTabComplete(p("alice"), null, "", new String[] {""})));
        run("say alice /delhome base", "say alice /home base");
        assertTrue(got("alice").endsWith("You have no home named base."));
    }

    @Test
    void playerCommandsChangeThePlayer() {
        // God blocks the first 8 damage fully; halfgod then lets half through, 20 - 8 / 2 = 16,
        // which also shows the second /god turned god off.
        run("say op /god", "damage op 8", "say op /god", "say op /halfgod", "damage op 8");
        assertEquals(16, p("op").getHealth());
        // On alice, gm 1 means CREATIVE, launch sets an upward velocity of 3.0, and heal undoes
        // the 5 damage back to 20.
        run("say op /gm 1 alice", "say op /fly alice", "say op /launch alice", "damage alice 5", "say op /heal alice");
        Player alice = p("alice");
        assertEquals("CREATIVE true 3.0 20.0", alice.getGameMode() + " " + alice.getAllowFlight() + " " + alice.getVelocity().y() + " " + alice.getHealth());
        // Op stands at 0 64 0; the highest block in that column is stone at y 70, and /top lands
        // op one above it.
        run("setblock 0 70 0 stone", "say op /top");
        assertEquals("0.0 71.0 0.0", at("op"));
        // Host keeps quitted players in known, so offlinetp finds alice's last location.
        run("move alice 3 64 3", "quit alice", "say op /offlinetp alice");
        assertEquals("3.0 64.0 3.0", at("op"));
    }

    @Test
    void itemCommandsChangeTheHeldItem() {
        // Repair clears the 100 damage, /hat moves the sword to the helmet slot, and /skull leaves
        // alice's head in the main hand.
        run("hold op diamond_sword 100", "say op /repair", "say op /enchant sharpness 3", "say op /hat", "say op /skull alice");
        assertEquals("DIAMOND_SWORD damage 0 {SHARPNESS=3}", p("op").getInventory().getHelmet().toString());
        assertEquals("PLAYER_HEAD damage 0 {} of alice", p("op").getInventory().getItemInMainHand().toString());
    }

    @Test
    void adminCommandsOpenBroadcastKillAndKick() {
        // &6Hi becomes gold Hi, read as Hi once codes are stripped.
        run("say op /echest alice", "say op /invsee alice", "say op /anvil", "say op /workbench", "say op /broadcast &6Hi",
                "spawn zombie 1 64 1", "spawn cow 1 64 1", "spawn item 1 64 1", "say op /killall zombie", "say op /killall");
        assertTrue(got("op").endsWith("of alice\n[opened] inventory of alice\n[opened] anvil\n[opened] crafting table\nHi\nKilled 1 entities.\nKilled 1 entities."));
        // Op, alice, zombie, cow and item make 5 entities; /killall zombie removes 1 and plain
        // /killall only the cow, leaving 3, so players and the item are spared.
        assertEquals(3, host.world.entities.size());
        run("say op /kickall Bye");
        assertTrue(got("alice").endsWith("[kicked] Bye"));
        assertEquals(Set.of("op"), host.online.keySet());
    }

    @Test
    void commandErrorsAreReported() {
        // Op holds nothing until hold op stone, so /hat and /enchant sharpness fail on the empty
        // hand while /enchant nothing fails on its name; stone then passes the hand check but
        // cannot be repaired.
        run("say op /heal nobody", "say op /gm 7", "say op /hat", "say op /enchant nothing", "say op /enchant sharpness", "hold op stone",
                "say op /enchant sharpness x", "say op /repair", "say op /offlinetp nobody", "say op /killall dragon");
        assertTrue(got("op").endsWith("Player nobody is not online.\nUnknown game mode: 7\nYou must hold an item.\nUnknown enchantment: nothing\nYou must hold an item.\n"
                + "The level must be a number of at least 1.\nThis item cannot be repaired.\nNo known location for nobody.\nUnknown entity type: dragon"));
    }

    @Test
    void plainPlayersAreRefusedAdminCommands() {
        // Dispatch rejects each one on permission before any executor runs.
        for (String command : List.of("heal", "gm 1", "vanish", "rank", "mute op", "kickall", "craft", "anvil")) {
            run("say alice /" + command);
            assertTrue(got("alice").endsWith("You do not have permission to perform this command."), command);
        }
    }

    @Test
    void treeCapitatorFellsConnectedLogsOnlyWhenOn() {
        // The third log sits diagonally above the second; without /treecapitator only the broken
        // log goes, leaving 2.
        run("setblock 0 60 0 oak_log", "setblock 0 61 0 oak_log", "setblock 1 62 1 oak_log", "break op 0 60 0");
        assertEquals(2, host.world.blocks.values().stream().filter(Material.OAK_LOG::equals).count());
        // Once on, breaking the middle log also fells the diagonal one, so diagonal neighbours
        // count as connected.
        run("say op /treecapitator", "break op 0 61 0");
        assertFalse(host.world.blocks.containsValue(Material.OAK_LOG));
    }

    @Test
    void veinMinerBreaksTheSameOreOnly() {
        // The third iron ore meets the second only along an edge and the coal ore touches it;
        // alice toggled nothing, yet all iron goes and the coal stays.
        run("setblock 0 9 0 iron_ore", "setblock 1 9 0 iron_ore", "setblock 1 8 1 iron_ore", "setblock 2 8 1 coal_ore", "break alice 0 9 0");
        assertFalse(host.world.blocks.containsValue(Material.IRON_ORE));
        assertTrue(host.world.blocks.containsValue(Material.COAL_ORE));
    }

    @Test
    void xrayAlertsWhileOn() {
        // The stone break sends no alert, so the diamond alert directly follows the toggle reply.
        run("say op /xray", "setblock 0 5 0 diamond_ore", "setblock 9 5 9 stone", "break alice 9 5 9", "break alice 0 5 0");
        assertTrue(got("op").endsWith("Ore alerts enabled.\nalice mined DIAMOND_ORE at 0, 5, 0."));
        // With alerts off, the ancient debris break adds nothing after the disabled reply.
        run("say op /xray", "setblock 0 5 0 ancient_debris", "break alice 0 5 0");
        assertTrue(got("op").endsWith("Ore alerts disabled."));
    }
}
