// Stand-in for the integrated server: it loads the overworld only, and keeps the maps of all dimensions.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.jspecify.annotations.Nullable;

public class MinecraftServer {
    public final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    /**
     * Gives null for every dimension but the overworld, unlike the game, where the nether is also
     * loaded.
     */
    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public void tick() {
        levels.values().forEach(ServerLevel::tick);
    }
}
