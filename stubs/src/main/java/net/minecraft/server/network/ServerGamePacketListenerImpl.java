// Stand-in for the game's player connection: packets are applied on the client's next tick.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;

import org.jspecify.annotations.Nullable;

public class ServerGamePacketListenerImpl {
    public final @Nullable Minecraft client;

    public ServerGamePacketListenerImpl(@Nullable Minecraft client) {
        this.client = client;
    }

    public void send(Packet packet) {
        if (client != null) {
            client.execute(() -> packet.handle(client));
        }
    }
}
