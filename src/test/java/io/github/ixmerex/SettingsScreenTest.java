/*
 * Opens this mod's settings from the mod list, changes two entries and checks that only saving
 * moves them into the live config and the file, and that closing returns to the list.
 */
package io.github.ixmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.gui.ModsScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.gui.ConfigScreen;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsScreenTest {
    @TempDir
    Path dir;

    @Test
    void modMenuOpensTheSettingsWhoseSaveTheHudFollows() throws Exception {
        Minecraft client = Minecraft.start(dir);
        ModsScreen mods = new ModsScreen(null);
        client.setScreen(mods);
        mods.openConfig(0);
        ConfigScreen<?> screen = (ConfigScreen<?>) client.screen;
        assertEquals("Geometry HUD", screen.getTitle().getString());
        // Ten entries, one per public field of the config.
        assertEquals(10, screen.entries.size());
        for (var entry : screen.entries) {
            if (entry.label.equals("Play days (daylight detector)") || entry.label.equals("Minimap size")) {
                // Clicking flips the days toggle from true to false and moves the enum button
                // Minimap size from Normal to Small.
                entry.click();
            }
        }
        // Clicks only change the entries; the live config keeps true until save.
        assertTrue(GeometryHudMod.getConfig().isDisplayDays);
        screen.save();
        assertEquals(false, GeometryHudMod.getConfig().isDisplayDays);
        assertEquals(GeometryHudConfig.MapScale.Small, GeometryHudMod.getConfig().mapScale);
        assertTrue(Files.readString(dir.resolve("config/geometry-hud.json")).contains("\"mapScale\": \"Small\""));
        screen.onClose();
        assertSame(mods, client.screen);
    }
}
