/*
 * Checks the server-side scan of the player's belongings, what it sends to the client, and the map
 * data that reaches the client. Each test starts a fresh singleplayer game, edits the server
 * player's inventories directly and advances ticks; received reads the client's latest copy of the
 * scanned items.
 */
package io.github.ixmerex;

import static example.Example.bundle;
import static example.Example.map;
import static example.Example.serverPlayer;
import static example.Example.shulker;
import static example.Example.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.ixmerex.utils.TriggerItems;

import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerScanTest {
    @TempDir
    Path dir;
    Minecraft client;
    ServerPlayer player;

    @BeforeEach
    void start() {
        client = Minecraft.start(dir);
        player = serverPlayer(client);
    }

    TriggerItems received() {
        return GeometryHudMod.getInstance().getClientTriggerItems();
    }

    @Test
    void itemsNestedInBundlesShulkersAndTheEnderChestReachTheClientEveryTwentyTicks() {
        // Two levels of nesting in each place: a clock in a shulker box in a bundle, and a
        // spyglass in a bundle in a shulker box in the ender chest.
        player.getInventory().setItem(0, bundle(shulker(new ItemStack(Items.CLOCK))));
        player.getEnderChestInventory().setItem(0, shulker(bundle(new ItemStack(Items.SPYGLASS))));
        // Nothing arrives before the twentieth tick; the twentieth brings both items.
        ticks(client, 19);
        assertTrue(received().clock().isEmpty());
        ticks(client, 1);
        assertTrue(received().clock().is(Items.CLOCK));
        assertTrue(received().spyglass().is(Items.SPYGLASS));
    }

    @Test
    void scanRules() {
        var lodestone = new LodestoneTracker(Optional.of(new GlobalPos(Level.OVERWORLD, new BlockPos(1, 2, 3))));
        // The last slot is scanned first, so the plain compass is found before the lodestone one.
        player.getInventory().setItem(35, new ItemStack(Items.COMPASS));
        player.getInventory().setItem(0, new ItemStack(Items.COMPASS).set(DataComponents.LODESTONE_TRACKER, lodestone));
        // Maps 1 and 2 are overworld maps at the origin of scale 2 and 0, map 3 is 1000 blocks off
        // with a 128-block span, map 4 is in the Nether; map 2 is expected.
        player.getInventory().setItem(1, map(client, 1, 0, 0, 2, Level.OVERWORLD));
        player.getInventory().setItem(2, map(client, 2, 0, 0, 0, Level.OVERWORLD));
        player.getInventory().setItem(3, map(client, 3, 1000, 0, 0, Level.OVERWORLD));
        player.getInventory().setItem(4, map(client, 4, 0, 0, 0, Level.NETHER));
        // Another player with a clock is put first in the level's list, so a scan of the wrong
        // player's inventory would report a clock.
        ServerPlayer other = new ServerPlayer(null);
        other.getInventory().setItem(0, new ItemStack(Items.CLOCK));
        client.getSingleplayerServer().getLevel(Level.OVERWORLD).players.add(0, other);
        ticks(client, 20);
        assertEquals(lodestone, received().compass().get(DataComponents.LODESTONE_TRACKER));
        assertEquals(new MapId(2), received().player_map().get(DataComponents.MAP_ID));
        // Play ticks are sent only with a daylight detector; after 40 ticks in all, the count
        // received is 39.
        assertEquals(0, received().playerTicks());
        assertTrue(received().clock().isEmpty());

        player.getInventory().setItem(5, new ItemStack(Items.DAYLIGHT_DETECTOR));
        ticks(client, 20);
        assertEquals(39, received().playerTicks());
    }

    @Test
    void carriedMapsSendBoundsAndPixelsAndKeepThePlayersMarker() {
        player.getInventory().setItem(0, bundle(map(client, 1, 64, 0, 1, Level.OVERWORLD)));
        player.getEnderChestInventory().setItem(0, map(client, 2, 0, 0, 0, Level.OVERWORLD));
        // One tick is enough: map bounds and pixels do not wait for the twenty-tick scan.
        ticks(client, 1);
        var bounds = GeometryHudMod.getInstance().mapBoundsCache.get(new MapId(1));
        // Scale 1 spans 128 << 1 = 256 blocks, so a map centred at x 64 runs from 64 - 128 to 64 +
        // 128.
        assertEquals(-64, bounds.minX());
        assertEquals(192, bounds.maxX());
        // Index 64 + 64 * 128 is the middle pixel of the 128 by 128 grid, stored row by row.
        assertEquals(1, client.level.getMapData(new MapId(2)).colors[64 + 64 * 128]);
        var maps = client.getSingleplayerServer().maps;
        Set<UUID> carrier = Set.of(player.getUUID());
        assertEquals(carrier, maps.get(new MapId(1)).decorations);
        assertEquals(carrier, maps.get(new MapId(2)).decorations);

        var loose = map(client, 3, 0, 0, 0, Level.OVERWORLD);
        var looseData = maps.get(new MapId(3));
        looseData.decorations.add(player.getUUID());
        // Ticking a map for a player who holds it nowhere drops that player's marker.
        looseData.tickCarriedBy(player, loose, null);
        assertEquals(Set.of(), looseData.decorations);
    }
}
