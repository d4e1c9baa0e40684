// Stand-in for the game client with its integrated server. It is not the game: it holds what the mod
// reads, and start() loads the mods the way the loader does.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MapRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public @Nullable Screen screen;
    private final Window window = new Window();
    private final MapRenderer mapRenderer = new MapRenderer();
    private final MinecraftServer server = new MinecraftServer();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final DeltaTracker deltaTracker = new DeltaTracker() {
    };

    /**
     * Starts a game in gameDir: the loader runs the mods' main entrypoints, then one player joins the
     * overworld of the integrated server.
     */
    public static Minecraft start(Path gameDir) {
        FabricLoader.load(gameDir);
        HudElementRegistry.clear();
        ServerTickEvents.START_LEVEL_TICK.clear();
        instance = new Minecraft();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        var serverPlayer = new ServerPlayer(instance);
        instance.server.getLevel(Level.OVERWORLD).players.add(serverPlayer);
        instance.player = new LocalPlayer(serverPlayer.getUUID());
        instance.level = new ClientLevel(Level.OVERWORLD);
        instance.gameRenderer.mainCamera().entity = instance.player;
        return instance;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * One tick: the player's movement reaches the server, the server ticks its levels, then the
     * client runs the tasks queued for it.
     */
    public void tick() {
        server.getLevel(level.dimension()).getPlayerByUUID(player.getUUID()).setPos(player.x, player.y, player.z);
        server.tick();
        level.clockTime++;
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /**
     * Draws one frame of the HUD: each registered element in the registry's order.
     */
    public GuiGraphicsExtractor frame() {
        var graphics = new GuiGraphicsExtractor();
        HudElementRegistry.layers().forEach(layer -> layer.getValue().extractRenderState(graphics, deltaTracker));
        return graphics;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public boolean isMultiplayerServer() {
        return false;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public Window getWindow() {
        return window;
    }

    public MapRenderer getMapRenderer() {
        return mapRenderer;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
    }
}
