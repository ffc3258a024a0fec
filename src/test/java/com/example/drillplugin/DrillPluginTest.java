/*
 * Drives the plugin through the stub server's text console and checks what gets printed. Each test
 * feeds a transcript line by line: plain lines run as console input, "> " lines must appear in the
 * captured output after the previous match, and "= " lines edit the saved config.yml before a
 * reload. The class is also a listener that cancels block breaks at z=5, so one test can see those
 * blocks left as stone.
 */
package com.example.drillplugin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DrillPluginTest implements Listener {
    /**
     * Gives player1 5000, buys a basic drill for that 5000, then uses it. Use acts on the first
     * inventory stack, which is the drill.
     */
    private static final String DRILL = "player1 money 5000\nplayer1 /drill buy basic\nplayer1 use\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    Path folder;
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Captures everything printed, with autoflush, so assertTranscript can search the whole
        // output.
        System.setOut(new PrintStream(out, true));
        // Each test gets a fresh temp folder, so config.yml is copied anew from the default.
        server = new Server(folder, true);
    }

    /** Console lines, but "> x": x is printed next; "= a = b": config.yml gets b for a. */
    private void assertTranscript(String transcript) throws Exception {
        Path config = folder.resolve("config.yml");
        int from = 0;
        for (String line : transcript.split("\n")) {
            // Every line needs at least two characters, because substring(2) runs before the
            // branch.
            String[] edit = line.substring(2).split(" = ");
            if (line.startsWith("> ")) {
                // Searching from the previous match enforces order. Since from is the match start,
                // the same text may satisfy two consecutive "> " lines.
                from = out.toString().indexOf(edit[0], from);
                assertTrue(from >= 0, line + " is not in\n" + out);
            } else if (line.startsWith("= ")) {
                // replaceFirst treats edit[0] as a regex and changes only the first occurrence.
                // Edits take effect at the next "/drill reload".
                Files.writeString(config, Files.readString(config).replaceFirst(edit[0], edit[1]));
            } else {
                server.run(line);
            }
        }
    }

    @EventHandler
    public void protectTheBlocksAtZ5(BlockBreakEvent event) {
        // Only blocks with z exactly 5 are protected.
        event.setCancelled(event.getBlock().z() == 5);
    }

    @Test
    void startsAndSellsDrills() throws Exception {
        // Starting from 9000, the first basic drill costs 5000 and leaves 4000. The second
        // purchase then fails with "You need $5000".
        assertTranscript("> DrillPlugin v1.0.3\nplayer1 /drillplugin x\n> /drillplugin buy <type>\nplayer1 money 9000\n"
            + "player1 /drill buy basic\nplayer1 /drill buy basic\n> You need $5000\n"
            + "console /drill buy basic\n> Only players\nplayer1 inv\n"
            + "> STONE_PICKAXE x1 Basic Drill | Right-click to deploy | Duration: 10s | Distance: 10 blocks | Repair: 1 x DIAMOND\n"
            + "= enabled: true = enabled: false\nconsole /drill reload\nplayer1 /drill buy basic\n> Unknown drill type");
    }

    @Test
    void withoutVaultItIsDisabled() throws Exception {
        // Replaces the Vault-backed server, and /drill is then expected to be unknown.
        server = new Server(folder, false);
        assertTranscript("player1 /drill buy basic\n> Unknown command");
    }

    @Test
    void usedDrillDigsItsDistance() throws Exception {
        // Registering this test makes protectTheBlocksAtZ5 see the break events the plugin raises.
        server.registerEvents(this, server.plugin);
        // Two drills are bought, and the second use is expected to report an active drill. After
        // 40 ticks, dug blocks read AIR, while y=0 stays BEDROCK, z=5 stays STONE because of the
        // listener, and z=10 stays STONE.
        assertTranscript(DRILL + DRILL + "> active drill\ntick 40\nblock -1 2 9\n> AIR\nblock 1 1 0\n> AIR\nblock 0 0 4\n> BEDROCK\n"
            + "block 0 1 5\n> STONE\nblock 0 1 10\n> STONE\nplayer1 use");
        // After disabling, listeners are cleared, so pickup just collects the dropped items. The
        // test then expects two stacks and no armor stands left.
        server.disablePlugin(server.plugin);
        server.run("player1 pickup");
        assertTrue(server.player("player1").getInventory().size() == 2 && server.entities.stream().noneMatch(ArmorStand.class::isInstance));
    }

    @Test
    void droppedDrillIsRepairedForItems() throws Exception {
        // With 3 diamonds, the repair takes one, leaving DIAMOND x2 next to the drill.
        assertTranscript(DRILL + "tick 40\nplayer1 pickup\n> Repairing needs 1 x DIAMOND\nplayer1 item DIAMOND 3\nplayer1 pickup\n> Drill repaired\nplayer1 inv\n> DIAMOND x2\n> Basic");
    }

    @Test
    void reloadedConfigRepairsForMoney() throws Exception {
        // Switches the repair to cash and renames a config text. Buying leaves 0, adding 1500
        // gives 1500, and the 1000 repair leaves balance 500.0.
        assertTranscript("= type: items = type: cash\n= Config = Settings\nconsole /drill reload\n> Settings\n"
            + DRILL + "tick 40\nplayer1 pickup\n> Repairing costs $1000\nplayer1 money 1500\nplayer1 pickup\n> Drill repaired\n"
            + "player1 money 0\n> balance: 500.0");
    }
}
