// Stand-in for the game's map renderer: names the map in the render state.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapRenderer {
    public void extractRenderState(MapId mapId, MapItemSavedData data, MapRenderState state) {
        state.mapId = mapId;
    }
}
