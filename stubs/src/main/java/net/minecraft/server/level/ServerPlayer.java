// Stand-in for the game's server-side player: connection, stats and respawn point.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    public @Nullable RespawnConfig respawnConfig;
    private final ServerStatsCounter stats = new ServerStatsCounter();

    /**
     * A player without a client has a connection that delivers nothing.
     */
    public ServerPlayer(@Nullable Minecraft client) {
        super(UUID.randomUUID());
        connection = new ServerGamePacketListenerImpl(client);
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public @Nullable RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    public record RespawnConfig(GlobalPos respawnData) {
    }
}
