/*
 * Checks the HUD layer by reading back the list of draws of one frame. Each test starts a fresh
 * client, gives the server player items through carry, then changes position, heading, world time
 * or the mod's live config and builds another frame, which follows those changes at once. Expected
 * positions are worked out from the 427 by 240 GUI window, whose centre column is 213.
 */
package io.github.ixmerex;

import static example.Example.carry;
import static example.Example.map;
import static example.Example.serverPlayer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.ixmerex.GeometryHudConfig.DirectionPlace;
import io.github.ixmerex.GeometryHudConfig.MapPlace;
import io.github.ixmerex.GeometryHudConfig.MapScale;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {
    @TempDir
    Path dir;
    Minecraft client;
    GeometryHudConfig config;

    @BeforeEach
    void start() {
        client = Minecraft.start(dir);
        config = GeometryHudMod.getConfig();
    }

    /**
     * Text draws of a new frame, in draw order.
     */
    List<String> texts() {
        return client.frame().drawn.stream().filter(d -> d.kind().equals("text")).map(Drawn::what).toList();
    }

    /**
     * First draw of a new frame with that name; throws when nothing matches.
     */
    Drawn drawn(String what) {
        return client.frame().drawn.stream().filter(d -> d.what().equals(what)).findFirst().orElseThrow();
    }

    @Test
    void boxesShowCoordinatesTimeAndDays() {
        client.player.setPos(-3.7, 64, 12.2);
        carry(client, new ItemStack(Items.CLOCK));
        client.level.clockTime = 0;
        // With only the clock carried the time box is the only text; clock time 0 shows 06:00
        // because the day clock starts at six.
        assertEquals(List.of(" 06:00 "), texts());

        // 10,000,000 ticks are 416 whole days of 24,000 ticks, shown as 1y51d since 416 = 365 +
        // 51.
        serverPlayer(client).getStats().setValue(Stats.CUSTOM.get(Stats.PLAY_TIME), 10_000_000);
        carry(client, new ItemStack(Items.CLOCK), new ItemStack(Items.RECOVERY_COMPASS), new ItemStack(Items.DAYLIGHT_DETECTOR));
        // 18000 ticks past 06:00 at 1000 per hour is midnight; the coordinates -3.7 and 12.2 are
        // shown cut to -3 and 12.
        client.level.clockTime = 18000;
        assertEquals(List.of(" -3 64 12 ", " 00:00 ", "1y51d "), texts().subList(0, 3));
        // The days box follows a 2 px margin, the 60 px coordinate box, a gap, the 42 px time box
        // and another gap.
        assertEquals(2 + 60 + 2 + 42 + 2, drawn("1y51d ").x1());
    }

    @Test
    void headingStripLabelsSignsAndPlacements() {
        carry(client, new ItemStack(Items.COMPASS));
        client.player.yRot = 30;
        // The strip's centre is at 213: S lies 30 px left, SW 15 px right, each label centred.
        assertEquals(213 - 30 - 3, drawn("S").x1());
        assertEquals(213 + 15 - 6, drawn("SW").x1());
        config.isDisplaySignAsDirection = true;
        // With signs on, S is labelled 0+, two characters wide like SW, so its left edge is 6 px
        // left of its spot.
        assertEquals(213 - 30 - 6, drawn("0+").x1());
        assertEquals(2, drawn("0+").y1());
        config.coordinatePosition = DirectionPlace.Middle;
        // (240 - 9) / 2 - 2 is 113 with integer division; Bottom puts the strip at 240 - 64 - 9 =
        // 167.
        assertEquals((240 - 9) / 2 - 2, drawn("0+").y1());
        config.coordinatePosition = DirectionPlace.Bottom;
        assertEquals(240 - 64 - 9, drawn("0+").y1());
    }

    @Test
    void targetMarkForRespawnPointLodestoneAndDeathPoint() {
        // Facing south (yaw 0): the respawn point is straight ahead, east is left and west is right.
        serverPlayer(client).respawnConfig = new ServerPlayer.RespawnConfig(new GlobalPos(Level.OVERWORLD, new BlockPos(0, 64, 100)));
        carry(client, new ItemStack(Items.COMPASS));
        assertEquals(213 - 3, drawn("※").x1());
        // The mark straight ahead is centred on 213 and sits one 9 px text line plus 2 px below
        // the strip's 2 px top.
        assertEquals(2 + 9 + 2, drawn("※").y1());

        var west = new LodestoneTracker(Optional.of(new GlobalPos(Level.OVERWORLD, new BlockPos(-100, 64, 0))));
        carry(client, new ItemStack(Items.COMPASS).set(DataComponents.LODESTONE_TRACKER, west));
        // A lodestone 100 blocks west, 90 degrees to the right, is drawn as > 60 px right of
        // centre.
        assertEquals(213 + 60 - 3, drawn(">").x1());

        client.player.lastDeathLocation = Optional.of(new GlobalPos(Level.OVERWORLD, new BlockPos(100, 64, 0)));
        carry(client, new ItemStack(Items.COMPASS).set(DataComponents.LODESTONE_TRACKER, west), new ItemStack(Items.RECOVERY_COMPASS));
        // With a recovery compass also carried, the death point 100 blocks east shows as < 60 px
        // left of centre.
        assertEquals(213 - 60 - 3, drawn("<").x1());
    }

    @Test
    void minimapAtItsCornerAndSizeWithNameAndArrow() {
        client.player.setPos(64, 64, 0);
        carry(client, map(client, 0, 0, 0, 1, Level.OVERWORLD).set(DataComponents.CUSTOM_NAME, Component.literal("Home")));
        // Normal size at the bottom right: 96 px, moved down one line for the name.
        Drawn background = drawn("minecraft:textures/map/map_background.png");
        // A 96 px square ending 2 px from the right edge of the 427 px window.
        assertEquals(List.of(329f, 155f, 425f, 251f), List.of(background.x1(), background.y1(), background.x2(), background.y2()));
        assertEquals(329 + 36, drawn("Home").x1());
        assertTrue(client.frame().drawn.stream().anyMatch(d -> d.what().equals("#0")));
        // 64 blocks east of the centre of a 256-block map is a quarter of the 88 px drawn map.
        Drawn arrow = drawn("minecraft:textures/map/decorations/player.png");
        // Centre x: left edge, 4 px border, half of the 88 px map, then the quarter east; z 0
        // keeps it on the vertical middle.
        assertEquals(329 + 4 + 44 + 22, (arrow.x1() + arrow.x2()) / 2, 0.001);
        assertEquals(155 + 4 + 44, (arrow.y1() + arrow.y2()) / 2, 0.001);

        config.mapScale = MapScale.Large;
        config.mapPosition = MapPlace.TopRight;
        background = drawn("minecraft:textures/map/map_background.png");
        // Large at TopRight gives a 128 px square, still 2 px from the right edge.
        assertEquals(List.of(297f, 11f, 425f, 139f), List.of(background.x1(), background.y1(), background.x2(), background.y2()));
    }

    @Test
    void nothingIsDrawnWhileTheHudIsHiddenOrTheFlagsAreOff() {
        carry(client, new ItemStack(Items.COMPASS), new ItemStack(Items.CLOCK), new ItemStack(Items.DAYLIGHT_DETECTOR),
                map(client, 0, 0, 0, 1, Level.OVERWORLD));
        assertEquals(6, texts().size());
        client.gui.hud.hidden = true;
        assertEquals(List.of(), client.frame().drawn);
        client.gui.hud.hidden = false;
        // The chained assignment clears all four box flags; the minimap has its own flag.
        config.isDisplayCoordinate = config.isDisplayTime = config.isDisplayDays = config.isDisplayDirection = false;
        config.isDisplayCurrentMap = false;
        assertEquals(List.of(), client.frame().drawn);
    }
}
