/*
 * Runs one scripted client session and prints what the mod produced at each stage: its
 * registrations at start, the items the server scan sent to the client, a HUD frame, a zombie's
 * health bar, and the minimap after a size change saved on the settings screen. The public static
 * helpers set up server-side inventory, maps and nested containers, or render one entity, and the
 * tests import them. carry, map and serverPlayer reach the integrated server, so Minecraft.start
 * must have run first.
 */
package example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.gui.ModsScreen;

import io.github.ixmerex.GeometryHudMod;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.gui.ConfigScreen;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * Plays the game's part: starts the stand-in game, which loads the mod through its fabric.mod.json, and
 * plays a short session. The helpers are shared with the tests.
 */
public class Example {
    public static void main(String[] args) {
        // The run folder is the game directory, so the mod's settings are read from and written to
        // run/config/geometry-hud.json.
        Minecraft client = Minecraft.start(Path.of("run"));
        System.out.println("HUD layers: " + HudElementRegistry.layers().stream().map(Map.Entry::getKey).toList());
        System.out.println("Payload receivers: " + ClientPlayNetworking.getGlobalReceivers());
        System.out.println("Map size from run/config/geometry-hud.json: " + GeometryHudMod.getConfig().mapScale);

        client.player.setPos(30, 64, -20);
        client.player.yRot = 30;
        // carry returns after twenty ticks, so the scan has already found the spyglass inside the
        // bundle and the named map inside the shulker box as well as the three loose items.
        carry(client, new ItemStack(Items.COMPASS), new ItemStack(Items.CLOCK), new ItemStack(Items.DAYLIGHT_DETECTOR),
                bundle(new ItemStack(Items.SPYGLASS)),
                shulker(map(client, 0, 0, 0, 1, Level.OVERWORLD).set(DataComponents.CUSTOM_NAME, Component.literal("Home"))));
        // Set after the scan because the time box reads the world clock when the frame is built,
        // as HudTest shows.
        client.level.clockTime = 6000;
        System.out.println("Client received: " + GeometryHudMod.getInstance().getClientTriggerItems());
        System.out.println("Map bounds: " + GeometryHudMod.getInstance().mapBoundsCache);
        System.out.println("HUD frame:");
        client.frame().drawn.forEach(drawn -> System.out.println("  " + drawn));

        LivingEntity zombie = new LivingEntity(20, 1.95f);
        zombie.health = 8;
        var bar = submit(zombie).vertices;
        // Four vertices per quad: 0 to 3 span the full-width back, 4 to 7 the fill, so the printed
        // widths compare the fill with the whole bar.
        System.out.printf("Health bar of a zombie at 8/20: %d quads, fill %.2f of %.2f blocks wide, colour %s%n", bar.size() / 4,
                bar.get(4).position().distance(bar.get(7).position()), bar.get(0).position().distance(bar.get(3).position()),
                bar.get(4).color());

        ModsScreen mods = new ModsScreen(null);
        client.setScreen(mods);
        // Row 0 opens the settings of the first modmenu entrypoint; the cast expects that to be
        // this mod's settings screen.
        mods.openConfig(0);
        ConfigScreen<?> settings = (ConfigScreen<?>) client.screen;
        ConfigScreen.Entry size = settings.entries.stream().filter(e -> e.label.equals("Minimap size")).findFirst().orElseThrow();
        // Minimap size is an enum shown as a button, so one click moves it to the next constant;
        // SettingsScreenTest expects Normal to become Small.
        size.click();
        // save copies the entries into the live config and rewrites the file, so the next frame
        // draws the minimap at the new size without a restart.
        settings.save();
        settings.onClose();
        System.out.println(settings.getTitle().getString() + ": minimap size saved as " + size.getValue()
                + ", back on " + client.screen.getTitle().getString());
        client.frame().drawn.stream().filter(drawn -> drawn.kind().equals("map"))
                .forEach(drawn -> System.out.println("  " + drawn));
    }

    public static ServerPlayer serverPlayer(Minecraft client) {
        // Looks only in the overworld for the server player sharing the client player's UUID.
        return (ServerPlayer) client.getSingleplayerServer().getLevel(Level.OVERWORLD).getPlayerByUUID(client.player.getUUID());
    }

    /**
     * Puts the items in the player's first slots and waits for the next scan.
     */
    public static void carry(Minecraft client, ItemStack... items) {
        for (int i = 0; i < items.length; i++) {
            // Slots from items.length onward keep what they held, so a later call with
            // ItemStack.EMPTY clears only slot 0.
            serverPlayer(client).getInventory().setItem(i, items[i]);
        }
        // Twenty ticks is one full scan period; ServerScanTest finds nothing after 19 ticks and
        // the items after 20.
        ticks(client, 20);
    }

    public static void ticks(Minecraft client, int count) {
        for (int i = 0; i < count; i++) {
            client.tick();
        }
    }

    /**
     * A new map kept by the server, and a filled map item showing it.
     */
    public static ItemStack map(Minecraft client, int id, int centerX, int centerZ, int scale, ResourceKey<Level> dimension) {
        // The server's saved data is registered under the id before the item points at it;
        // ServerScanTest expects scale 1 centred at x 64 to span -64 to 192.
        client.getSingleplayerServer().maps.put(new MapId(id), new MapItemSavedData(centerX, centerZ, (byte) scale, false, dimension));
        return new ItemStack(Items.FILLED_MAP).set(DataComponents.MAP_ID, new MapId(id));
    }

    public static ItemStack bundle(ItemStack... items) {
        return new ItemStack(Items.DYED_BUNDLE.red()).set(DataComponents.BUNDLE_CONTENTS,
                new BundleContents(Arrays.stream(items).map(ItemStackTemplate::new).toList()));
    }

    public static ItemStack shulker(ItemStack... items) {
        return new ItemStack(Items.SHULKER_BOX).set(DataComponents.CONTAINER, new ItemContainerContents(List.of(items)));
    }

    /**
     * Renders a living entity the way a frame does, and returns what was submitted.
     */
    public static SubmitNodeCollector submit(LivingEntity entity) {
        var renderer = new LivingEntityRenderer<LivingEntity, LivingEntityRenderState, EntityModel<LivingEntityRenderState>>();
        var state = new LivingEntityRenderState();
        var collector = new SubmitNodeCollector();
        // Extraction must come first: it fills the state, including this mod's health fields, that
        // submit draws from. A fresh collector per call holds only this entity's output.
        renderer.extractRenderState(entity, state, 0);
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector;
    }
}
