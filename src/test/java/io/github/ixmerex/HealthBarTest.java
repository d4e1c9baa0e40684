/*
 * Checks the health bar drawn over living entities by rendering a mob through Example.submit and
 * reading the collected vertices. Each test gets a fresh client in a temporary folder carrying a
 * bundle with a spyglass, and a mob with max health 20 at full health.
 */
package io.github.ixmerex;

import static example.Example.bundle;
import static example.Example.carry;
import static example.Example.submit;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HealthBarTest {
    @TempDir
    Path dir;
    Minecraft client;
    LivingEntity mob = new LivingEntity(20, 2);

    @BeforeEach
    void start() {
        client = Minecraft.start(dir);
        carry(client, bundle(new ItemStack(Items.SPYGLASS)));
    }

    @Test
    void aDamagedMobGetsABarFilledToItsHealth() {
        mob.health = 15;
        var bar = submit(mob).vertices;
        // Two quads: vertices 0 to 3 are the back at the full 1-block width, 4 to 7 the fill,
        // 15/20 = 0.75 of it.
        assertEquals(8, bar.size());
        assertEquals(1.0f, bar.get(0).position().distance(bar.get(3).position()), 1e-5);
        assertEquals(0.75f, bar.get(4).position().distance(bar.get(7).position()), 1e-5);
        assertEquals(2.5f, bar.get(4).position().y(), 1e-5);
        // Green at 15 of 20 health, red at 10 of 20.
        assertEquals(new Vector4f(0x55 / 255f, 1, 0x55 / 255f, 1), bar.get(4).color());

        mob.health = 10;
        assertEquals(new Vector4f(1, 0x55 / 255f, 0x55 / 255f, 1), submit(mob).vertices.get(4).color());
    }

    @Test
    void noBarAtFullHealthForPlayersInvisibleMobsWithTheHudHiddenOrWithoutSpyglass() {
        // Each later step breaks one condition and restores it, so every empty result has a single
        // cause; full health comes first since the mob starts at 20 of 20.
        assertEquals(List.of(), submit(mob).vertices);
        mob.health = 10;
        LocalPlayer player = new LocalPlayer(UUID.randomUUID());
        player.health = 10;
        assertEquals(List.of(), submit(player).vertices);
        mob.invisible = true;
        assertEquals(List.of(), submit(mob).vertices);
        mob.invisible = false;
        client.gui.hud.hidden = true;
        assertEquals(List.of(), submit(mob).vertices);
        client.gui.hud.hidden = false;
        GeometryHudMod.getConfig().isDisplayHealthBar = false;
        assertEquals(List.of(), submit(mob).vertices);
        GeometryHudMod.getConfig().isDisplayHealthBar = true;
        // Overwrites slot 0, removing the bundle and its spyglass.
        carry(client, ItemStack.EMPTY);
        assertEquals(List.of(), submit(mob).vertices);
    }
}
