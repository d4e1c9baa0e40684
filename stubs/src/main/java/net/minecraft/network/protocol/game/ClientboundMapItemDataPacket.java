// Stand-in for the game's map data packet: gives the client level its copy of a map.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public record ClientboundMapItemDataPacket(MapId mapId, MapItemSavedData data) implements Packet {
    @Override
    public void handle(Minecraft client) {
        if (client.level != null) {
            client.level.maps.put(mapId, data);
        }
    }
}
