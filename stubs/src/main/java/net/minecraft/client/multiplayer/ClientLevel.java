// Stand-in for the game's client level: the client's map copies and the overworld clock.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.jspecify.annotations.Nullable;

public class ClientLevel extends Level {
    public final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    /**
     * Starts at 0 and only Minecraft.tick raises it, never a server time sync.
     */
    public long clockTime;

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    public @Nullable MapItemSavedData getMapData(MapId id) {
        return maps.get(id);
    }

    public long getOverworldClockTime() {
        return clockTime;
    }
}
