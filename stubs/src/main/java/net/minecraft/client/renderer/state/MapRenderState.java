// Stand-in for the game's map render state: the map to draw.
package net.minecraft.client.renderer.state;

import net.minecraft.world.level.saveddata.maps.MapId;

public class MapRenderState {
    public MapId mapId;
}
