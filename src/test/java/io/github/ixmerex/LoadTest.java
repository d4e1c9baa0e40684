/*
 * Checks what starting the game does for the mod and that its settings file is read at start. Each
 * test begins in an empty temporary folder, so the first start writes config/geometry-hud.json
 * from the defaults.
 */
package io.github.ixmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import io.github.ixmerex.utils.ICustomHealthState;
import io.github.ixmerex.utils.MapBounds;
import io.github.ixmerex.utils.TriggerItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @TempDir
    Path dir;

    @Test
    void theLoaderRunsTheModsEntrypointAndMixins() throws Exception {
        Minecraft.start(dir);
        // Order matters to this assertion: the minimap layer is expected before geometory_layer.
        assertEquals(List.of(Identifier.fromNamespaceAndPath("geometry-hud", "minimap_layer"),
                        Identifier.fromNamespaceAndPath("geometry-hud", "geometory_layer")),
                HudElementRegistry.layers().stream().map(Map.Entry::getKey).toList());
        assertEquals(Set.of(MapBounds.TYPE, TriggerItems.TYPE), ClientPlayNetworking.getGlobalReceivers());
        assertEquals(GeometryHudConfig.MapScale.Normal, GeometryHudMod.getConfig().mapScale);
        assertEquals(true, Files.readString(dir.resolve("config/geometry-hud.json")).contains("\"mapScale\": \"Normal\""));
        // A plain new render state passes only because the mixin added the interface to the class.
        assertInstanceOf(ICustomHealthState.class, new LivingEntityRenderState());
    }

    @Test
    void aValueEditedInTheSettingsFileIsReadAtTheNextStart() throws Exception {
        Minecraft.start(dir);
        Path file = dir.resolve("config/geometry-hud.json");
        // The replace needs the file's exact formatting, one space after the colon; written
        // otherwise, nothing would change and the assertion would fail.
        Files.writeString(file, Files.readString(file).replace("\"isDisplayDays\": true", "\"isDisplayDays\": false"));
        Minecraft.start(dir);
        assertEquals(false, GeometryHudMod.getConfig().isDisplayDays);
    }
}
