// Stand-in for the game's Packet: applied on the client that receives it.
package net.minecraft.network.protocol;

import net.minecraft.client.Minecraft;

public interface Packet {
    void handle(Minecraft client);
}
