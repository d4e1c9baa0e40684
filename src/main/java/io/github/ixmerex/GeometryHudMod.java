/*
 * Sets the mod up at startup and, on the server, scans each player's storage every level tick for
 * items that unlock HUD readouts. onInitialize stores the singleton and loaded config, adds the
 * two HUD layers, hooks the start of each level tick and registers two server-to-client payloads.
 * Each tick walks the main inventory, the ender chest and any bundles or shulker boxes inside
 * them; every 20th tick the shared server fields are reset, filled with the chosen compass, clock,
 * spyglass, daylight detector and filled map, and sent as a TriggerItems payload. Filled maps are
 * updated and their bounds sent on every tick. On the client, received payloads land in
 * mapBoundsCache and clientTriggerItems.
 */
package io.github.ixmerex;

import io.github.ixmerex.gui.hud.GeometryHud;
import io.github.ixmerex.gui.hud.MiniMapOverlay;
import io.github.ixmerex.utils.MapBounds;
import io.github.ixmerex.utils.TriggerItems;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.saveddata.maps.MapId;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeometryHudMod implements ModInitializer, ServerTickEvents.StartLevelTick {
    public static final String MODNAME = "geometry-hud";

    /**
     * Identifiers for the two HUD layers added in onInitialize.
     */
    private static final @NonNull Identifier MINIMAP_LAYER = Identifier.fromNamespaceAndPath(MODNAME, "minimap_layer");
    private static final @NonNull Identifier GEOMETORY_LAYER = Identifier.fromNamespaceAndPath(MODNAME, "geometory_layer");

    /**
     * The plain bundle and every dyed colour; internalForEachPlayerInventory checks stacks against
     * this list to decide whether to open bundle contents.
     */
    public static final Item[] BUNDLES = new Item[]{Items.BUNDLE, Items.DYED_BUNDLE.black(), Items.DYED_BUNDLE.blue(),
            Items.DYED_BUNDLE.brown(), Items.DYED_BUNDLE.cyan(), Items.DYED_BUNDLE.gray(), Items.DYED_BUNDLE.green(),
            Items.DYED_BUNDLE.lightBlue(), Items.DYED_BUNDLE.lightGray(), Items.DYED_BUNDLE.lime(), Items.DYED_BUNDLE.magenta(),
            Items.DYED_BUNDLE.orange(), Items.DYED_BUNDLE.pink(), Items.DYED_BUNDLE.purple(), Items.DYED_BUNDLE.red(),
            Items.DYED_BUNDLE.white(), Items.DYED_BUNDLE.yellow()};

    /**
     * The plain shulker box and every dyed colour, checked the same way to open container
     * contents.
     */
    public static final Item[] SHULKERS = new Item[]{Items.SHULKER_BOX, Items.DYED_SHULKER_BOX.black(), Items.DYED_SHULKER_BOX.blue(),
            Items.DYED_SHULKER_BOX.brown(), Items.DYED_SHULKER_BOX.cyan(), Items.DYED_SHULKER_BOX.gray(), Items.DYED_SHULKER_BOX.green(),
            Items.DYED_SHULKER_BOX.lightBlue(), Items.DYED_SHULKER_BOX.lightGray(), Items.DYED_SHULKER_BOX.lime(), Items.DYED_SHULKER_BOX.magenta(),
            Items.DYED_SHULKER_BOX.orange(), Items.DYED_SHULKER_BOX.pink(), Items.DYED_SHULKER_BOX.purple(), Items.DYED_SHULKER_BOX.red(),
            Items.DYED_SHULKER_BOX.white(), Items.DYED_SHULKER_BOX.yellow()};

    public static final Logger LOGGER = LoggerFactory.getLogger(MODNAME);
    /**
     * Set in onInitialize; getInstance throws until then.
     */
    private static GeometryHudMod instance = null;
    /**
     * Set in onInitialize from the AutoConfig holder; getConfig throws until then.
     */
    private static GeometryHudConfig modConfig = null;

    /**
     * Client-side map bounds keyed by map id, written on the client thread by the MapBounds
     * receiver; a later payload for the same id replaces the earlier one.
     */
    public Map<MapId, MapBounds> mapBoundsCache = new HashMap<>();
    /**
     * Server scan results, shared by every player and level this instance ticks; they are cleared
     * before each player's scan on a reporting tick and read when that player's payload is built.
     */
    private @NonNull ItemStack serverCompass = ItemStack.EMPTY;
    private @NonNull ItemStack serverRecoveryCompass = ItemStack.EMPTY;
    private @NonNull ItemStack serverClock = ItemStack.EMPTY;
    private @NonNull ItemStack serverSpyglass = ItemStack.EMPTY;
    private @NonNull ItemStack serverFilledMap = ItemStack.EMPTY;
    private @NonNull MapBounds serverMapBounds = MapBounds.EMPTY;
    private @NonNull ItemStack serverDaylightDetector = ItemStack.EMPTY;
    /**
     * Play time statistic of the player whose daylight detector was found, in ticks; stays 0 when
     * none was found.
     */
    private long serverPlayerTicks = 0;
    /**
     * Counts calls to onStartTick, which happen once per level on each server tick.
     */
    private int serverTicks = 0;
    /**
     * Reporting period: with the modulo checks, resets, item picks and sends happen when
     * serverTicks is 20, 40, 60 and so on.
     */
    private final int SERVERTICK_INTERVAL = 20;
    /**
     * Last snapshot received from the server; EMPTY until the first one arrives.
     */
    private TriggerItems clientTriggerItems = TriggerItems.EMPTY;

    public static @NonNull GeometryHudMod getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Mod instance is not initialized yet.");
        }
        return instance;
    }

    public static @NonNull GeometryHudConfig getConfig() {
        if (modConfig == null) {
            throw new IllegalStateException("Mod config is not initialized yet.");
        }
        return modConfig;
    }

    @Override
    public void onInitialize() {
        instance = this;
        // Registering first is needed because getConfigHolder only finds a holder for a class
        // already registered.
        AutoConfig.register(GeometryHudConfig.class, GsonConfigSerializer::new);
        modConfig = AutoConfig.getConfigHolder(GeometryHudConfig.class).getConfig();

        // Both layers go to the front of the HUD element list, so the minimap, added second, ends
        // up ahead of the geometry layer.
        HudElementRegistry.addFirst(GEOMETORY_LAYER, new GeometryHud());
        HudElementRegistry.addFirst(MINIMAP_LAYER, new MiniMapOverlay());

        // add our `onStartTick` event
        ServerTickEvents.START_LEVEL_TICK.register(this);

        // add our networking (Server<->Client Payload Item communication)
        PayloadTypeRegistry.clientboundPlay().register(MapBounds.TYPE, MapBounds.CODEC);
        // Handling is moved onto the client thread with execute, and bounds arriving while no
        // level is loaded are dropped.
        ClientPlayNetworking.registerGlobalReceiver(MapBounds.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    if (context.client().level == null) {
                        return;
                    }
                    mapBoundsCache.put(payload.mapId(), payload);
                }));
        PayloadTypeRegistry.clientboundPlay().register(TriggerItems.TYPE, TriggerItems.CODEC);
        // Each payload replaces the whole previous snapshot.
        ClientPlayNetworking.registerGlobalReceiver(TriggerItems.TYPE, (payload, context) ->
                context.client().execute(() ->
                        clientTriggerItems = payload));
    } // onInitialize()

    /**
     * Passes every non-empty stack to proc: main inventory slots from the last index down to 0,
     * then ender chest slots in order, each through internalForEachPlayerInventory so the contents
     * of containers are visited too.
     */
    static public void forEachPlayerInventory(@NonNull Player player, @NonNull Consumer<ItemStack> proc) {
        // all inventories
        var inventory = player.getInventory();
        for (int i = inventory.getContainerSize() - 1; i >= 0; i--) {
            var itemstack = inventory.getItem(i);
            if (!itemstack.isEmpty()) {
                internalForEachPlayerInventory(player, itemstack, proc);
            }
        }
        // enderchest
        var enderchest = player.getEnderChestInventory();
        if (enderchest != null) {
            for (int i = 0; i < enderchest.getContainerSize(); i++) {
                var innerstack = enderchest.getItem(i);
                if (!innerstack.isEmpty()) {
                    internalForEachPlayerInventory(player, innerstack, proc);
                }
            }
        }
    }

    /**
     * Visits contained stacks depth first before the container itself, so for a bundle holding a
     * compass proc gets the compass, then the bundle. Bundle entries are templates turned into
     * stacks with create(), and shulker contents are copied into a new list, so proc works on
     * those stacks rather than on the container's stored data.
     */
    static public void internalForEachPlayerInventory(@NonNull Player player, ItemStack itemstack, @NonNull Consumer<ItemStack> proc) {
        if (Arrays.stream(BUNDLES).anyMatch(b -> itemstack.is(b))) {
            @Nullable
            BundleContents contents = itemstack.get(DataComponents.BUNDLE_CONTENTS);
            if (contents != null && !contents.isEmpty()) {
                for (ItemStackTemplate innerstack : contents.items()) {
                    if (!innerstack.is(Items.AIR)) {
                        internalForEachPlayerInventory(player, innerstack.create(), proc);
                    }
                }
            }
        } else if (Arrays.stream(SHULKERS).anyMatch(b -> itemstack.is(b))) {
            // getOrDefault yields EMPTY for a box with no stored contents; requireNonNull only
            // asserts that.
            var contents = Objects.requireNonNull(itemstack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
            if (!contents.equals(ItemContainerContents.EMPTY)) {
                // A shulker box holds 27 slots; copyInto fills this list and leaves unused slots
                // empty.
                var items = NonNullList.withSize(27, ItemStack.EMPTY);
                contents.copyInto(items);
                for (var item : items) {
                    if (!item.isEmpty()) {
                        internalForEachPlayerInventory(player, item, proc);
                    }
                }
            }
        }
        // Reached for every stack, containers included.
        proc.accept(itemstack);
    }

    @Override
    public void onStartTick(@NonNull ServerLevel level) {
        // Only the logical server scans and sends.
        if (level.isClientSide()) {
            // do nothing
            return;
        }
        serverTicks += 1;

        for (ServerPlayer player : level.getPlayers((ServerPlayer p) -> true)) {

            if (player == null) {
                continue;
            }

            // Clearing before this player's scan makes each payload reflect only that player's
            // items.
            if (serverTicks % SERVERTICK_INTERVAL == 0) {
                serverCompass = ItemStack.EMPTY;
                serverRecoveryCompass = ItemStack.EMPTY;
                serverClock = ItemStack.EMPTY;
                serverSpyglass = ItemStack.EMPTY;
                serverFilledMap = ItemStack.EMPTY;
                serverDaylightDetector = ItemStack.EMPTY;
                serverPlayerTicks = 0;
                serverMapBounds = MapBounds.EMPTY;
            }

            // Items are picked only on reporting ticks, but filled maps are still handled on every
            // tick.
            forEachPlayerInventory(player, (itemstack) -> checkTriggerItems(level, player, itemstack));

            // canSend is false when the client has no receiver for this payload, so only clients
            // with the mod get it.
            if (serverTicks % SERVERTICK_INTERVAL == 0 &&
                    ServerPlayNetworking.canSend(player, TriggerItems.TYPE)) {
                ServerPlayNetworking.send(player, new TriggerItems(serverCompass, serverRecoveryCompass, serverClock,
                        serverSpyglass, serverDaylightDetector, serverPlayerTicks, serverFilledMap));
            }
        }
    }

    /**
     * Records what the stack unlocks and keeps any carried filled map updated.
     */
    private void checkTriggerItems(@NonNull ServerLevel level, @NonNull ServerPlayer player, ItemStack itemstack) {
        Objects.requireNonNull(itemstack);

        if (serverTicks % SERVERTICK_INTERVAL == 0) {
            // The first compass is kept, and a later one replaces it only when it has a lodestone
            // tracker and the kept one has none; for the other items the last one visited wins.
            if (itemstack.is(Items.COMPASS)) {
                if (serverCompass.isEmpty()) {
                    serverCompass = itemstack.copy();
                } else if (!serverCompass.has(DataComponents.LODESTONE_TRACKER) &&
                        itemstack.has(DataComponents.LODESTONE_TRACKER)) {
                    // prioritize lodestone compass
                    serverCompass = itemstack.copy();
                }
            } else if (itemstack.is(Items.RECOVERY_COMPASS)) {
                serverRecoveryCompass = itemstack.copy();
            } else if (itemstack.is(Items.CLOCK)) {
                serverClock = itemstack.copy();
            } else if (itemstack.is(Items.SPYGLASS)) {
                serverSpyglass = itemstack.copy();
            } else if (itemstack.is(Items.DAYLIGHT_DETECTOR)) {
                serverDaylightDetector = itemstack.copy();
                serverPlayerTicks = player.getStats().getValue(Stats.CUSTOM.get(Stats.PLAY_TIME));
            }
        }

        // Handled on every tick so maps stored in bundles, chests or shulkers keep filling in.
        if (itemstack.is(Items.FILLED_MAP)) {
            var mapId = itemstack.get(DataComponents.MAP_ID);
            if (mapId != null) {
                var mapData = level.getMapData(mapId);
                // Only maps of the level the player is in are updated or reported.
                if (mapData != null && level.dimension().equals(mapData.dimension)) {
                    double px = player.getX();
                    double pz = player.getZ();
                    var bounds = MapBounds.from(mapId, mapData);
                    // Locked maps are not redrawn, but their bounds are still sent and they can
                    // still be picked.
                    if (!mapData.locked) {
                        var mapitem = (MapItem)itemstack.getItem();
                        mapData.tickCarriedBy(player, itemstack, null);
                        mapitem.update(level, player, mapData);
                        mapData.setDirty(true); // ref. MapItem.inventoryTick()
                        // getUpdatePacket returns null when this player has nothing new to
                        // receive, hence the check before sending.
                        var patch = mapData.getUpdatePacket(mapId, player);
                        if (patch != null) {
                            player.connection.send(patch);
                        }
                    }
                    // Bounds go out every tick for each such map the player carries, keeping the
                    // client cache filled.
                    if (ServerPlayNetworking.canSend(player, MapBounds.TYPE)) {
                        ServerPlayNetworking.send(player, bounds);
                    }

                    if (serverTicks % SERVERTICK_INTERVAL == 0 &&
                        bounds.contains(level.dimension(), px, pz)) {
                        // Among maps covering the player's x and z, the lower scale value wins: a
                        // scale 0 map replaces a kept scale 2 map, never the reverse, and equal
                        // scales keep the first found.
                        boolean doUpdate = false;
                        if (serverFilledMap.isEmpty()) {
                            // fill the slot first
                            doUpdate = true;
                        } else if (bounds.scale() < serverMapBounds.scale()) {
                            // replace the slot with priority: large scale filled map
                            doUpdate = true;
                        }
                        if (doUpdate) {
                            serverFilledMap = itemstack.copy();
                            serverMapBounds = bounds;
                        }
                    } // boundcheck
                } // mapdata
            } // mapid
        } // filled_map
    }

    /**
     * Read on the client; returns EMPTY before any payload has been received.
     */
    public TriggerItems getClientTriggerItems() {
        return clientTriggerItems;
    }
}
