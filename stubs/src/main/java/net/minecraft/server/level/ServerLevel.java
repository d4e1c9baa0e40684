// Stand-in for the game's server level: its players; a tick runs the start-of-level-tick listeners.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    public List<ServerPlayer> getPlayers(Predicate<ServerPlayer> filter) {
        return players.stream().filter(filter).toList();
    }

    public @Nullable Player getPlayerByUUID(UUID uuid) {
        return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Maps are kept by the server, so a map of another dimension is found here too.
     */
    public @Nullable MapItemSavedData getMapData(MapId id) {
        return server.maps.get(id);
    }

    public void tick() {
        // A tick here only fires the start event and adds play time; the game also ticks entities
        // and blocks and fires the end event.
        ServerTickEvents.START_LEVEL_TICK.invoker().onStartTick(this);
        var playTime = Stats.CUSTOM.get(Stats.PLAY_TIME);
        players.forEach(p -> p.getStats().setValue(playTime, p.getStats().getValue(playTime) + 1));
    }
}
