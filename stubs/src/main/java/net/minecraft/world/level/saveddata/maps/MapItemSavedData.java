// Stand-in for the game's map data: 128x128 pixels, and a marker per player carrying the map.
package net.minecraft.world.level.saveddata.maps;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundMapItemDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class MapItemSavedData {
    public final int centerX;
    public final int centerZ;
    public final byte scale;
    public final boolean locked;
    public final ResourceKey<Level> dimension;
    public final byte[] colors = new byte[128 * 128];
    /**
     * The players whose marker is on the map.
     */
    public final Set<UUID> decorations = new HashSet<>();
    private boolean dirty;

    public MapItemSavedData(int centerX, int centerZ, byte scale, boolean locked, ResourceKey<Level> dimension) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
        this.locked = locked;
        this.dimension = dimension;
    }

    /**
     * Keeps the player's marker while the player's inventory holds this map, and drops it otherwise.
     * The frame holding the map is not modelled.
     */
    public void tickCarriedBy(Player player, ItemStack stack, @Nullable Entity frame) {
        var mapId = stack.get(DataComponents.MAP_ID);
        if (player.getInventory().contains(s -> s.is(stack.getItem()) && Objects.equals(s.get(DataComponents.MAP_ID), mapId))) {
            decorations.add(player.getUUID());
        } else {
            decorations.remove(player.getUUID());
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public @Nullable Packet getUpdatePacket(MapId mapId, Player player) {
        if (!dirty) {
            return null;
        }
        dirty = false;
        var copy = new MapItemSavedData(centerX, centerZ, scale, locked, dimension);
        System.arraycopy(colors, 0, copy.colors, 0, colors.length);
        copy.decorations.addAll(decorations);
        return new ClientboundMapItemDataPacket(mapId, copy);
    }
}
