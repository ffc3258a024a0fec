package com.example.drillplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DrillPluginTest {
    private static final String BUY_BASIC = """
        player1 money 5000
        > player1 balance: 5000.0
        player1 /drill buy basic
        > player1: [Drill] You bought a basic drill for $5000.
        """;
    private static final String BASIC_DRILL = "STONE_PICKAXE x1 Basic Drill | Right-click to deploy | Duration: 10s | Distance: 10 blocks | Repair: ";
    private static final String RELOAD = """
        console /drill reload
        > [INFO] [DrillPlugin] DrillPlugin has been reloaded!
        > [Drill] Configuration reloaded.
        """;

    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    File folder;
    private Server server;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        server = new Server(folder, true);
    }

    @AfterEach
    void stop() {
        System.setOut(console);
    }

    /** Runs the transcript's console lines; each line starting with "> " is what the server prints there. */
    private void assertTranscript(String transcript) {
        StringBuilder expected = new StringBuilder();
        out.reset();
        for (String line : transcript.split("\n")) {
            if (line.startsWith("> ")) {
                expected.append(line.substring(2)).append(System.lineSeparator());
            } else {
                server.run(line);
            }
        }
        assertEquals(expected.toString(), out.toString());
    }

    private void editConfig(String from, String to) throws IOException {
        Path config = folder.toPath().resolve("config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void startsAndShowsTheUsage() {
        assertTrue(out.toString().contains("DrillPlugin v1.0.3"));
        assertTrue(new File(folder, "config.yml").exists());
        assertTranscript("""
            player1 /drill
            > player1: /drill buy <type> | reload
            player1 /drillplugin sell basic
            > player1: /drillplugin buy <type> | reload
            """);
    }

    @Test
    void withoutVaultItIsDisabled() throws Exception {
        server = new Server(folder, false);
        assertTrue(out.toString().contains("[SEVERE] [DrillPlugin] Disabled due to no Vault dependency found!"));
        server.player("player1").getInventory().addItem(((DrillPlugin) server.plugin).createDrill("basic"));
        assertTranscript("""
            player1 /drill buy basic
            > player1: Unknown command: drill
            player1 use
            tick 50
            block 0 1 1
            > STONE
            """);
    }

    @Test
    void buyTakesTheCostAndGivesTheDrill() throws Exception {
        editConfig("advanced:\n    enabled: true", "advanced:\n    enabled: false");
        assertTranscript(RELOAD + BUY_BASIC + """
            player1 /drill buy basic
            > player1: [Drill] You need $5000 to buy this drill.
            player1 money 15000
            > player1 balance: 15000.0
            player1 /drillplugin buy standard
            > player1: [Drill] You bought a standard drill for $15000.
            player1 /drill buy advanced
            > player1: [Drill] Unknown drill type: advanced
            player1 /drill buy mega
            > player1: [Drill] Unknown drill type: mega
            console /drill buy basic
            > [Drill] Only players can buy drills.
            player1 money 0
            > player1 balance: 0.0
            player1 inv
            > player1 inv: STONE_PICKAXE x1 Basic Drill | Right-click to deploy | Duration: 10s | Distance: 10 blocks | Repair: 1 x DIAMOND
            > player1 inv: IRON_PICKAXE x1 Standard Drill | Right-click to deploy | Duration: 15s | Distance: 25 blocks | Repair: 2 x DIAMOND
            """);
    }

    @Test
    void useDeploysOneDrillAtATime() {
        assertTranscript(BUY_BASIC + BUY_BASIC + """
            player1 use
            player1 use
            > player1: [Drill] You already have an active drill.
            player1 inv
            > player1 inv: %s1 x DIAMOND
            tick 1
            block 0 1 0
            > AIR
            """.formatted(BASIC_DRILL));
    }

    @Test
    void drillDigsItsDistanceThenDrops() {
        assertTranscript(BUY_BASIC + """
            player1 use
            tick 40
            block -1 2 9
            > AIR
            block 1 1 0
            > AIR
            block 0 0 5
            > BEDROCK
            block 0 1 10
            > STONE
            block 2 1 5
            > STONE
            player1 pickup
            > player1: [Drill] You need 1 x DIAMOND to repair this drill.
            """);
    }

    public static class Protection implements Listener {
        @EventHandler
        public void onBlockBreak(BlockBreakEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void aCancelledBlockBreakLeavesTheBlock() {
        server.registerEvents(new Protection(), server.plugin);
        assertTranscript(BUY_BASIC + """
            player1 use
            tick 40
            block 0 1 3
            > STONE
            """);
    }

    @Test
    void pickupRepairsForItems() {
        assertTranscript("""
            player1 money 15000
            > player1 balance: 15000.0
            player1 /drill buy standard
            > player1: [Drill] You bought a standard drill for $15000.
            player1 item DIAMOND 1
            player1 use
            tick 100
            player1 pickup
            > player1: [Drill] You need 2 x DIAMOND to repair this drill.
            player1 item DIAMOND 2
            player1 pickup
            > player1: [Drill] Drill repaired for 2 x DIAMOND.
            player1 pickup
            player1 inv
            > player1 inv: DIAMOND x1
            > player1 inv: IRON_PICKAXE x1 Standard Drill | Right-click to deploy | Duration: 15s | Distance: 25 blocks | Repair: 2 x DIAMOND
            """);
    }
}
