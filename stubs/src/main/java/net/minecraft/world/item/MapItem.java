// Stand-in for the game's filled map item: update() explores the pixels around the holder.
package net.minecraft.world.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    private static final int RADIUS = 8;

    public MapItem(String name) {
        super(name);
    }

    public void update(Level level, Entity entity, MapItemSavedData data) {
        int blocksPerPixel = 1 << data.scale;
        int px = (int) Math.floor((entity.getX() - data.centerX) / blocksPerPixel) + 64;
        int pz = (int) Math.floor((entity.getZ() - data.centerZ) / blocksPerPixel) + 64;
        for (int x = Math.max(0, px - RADIUS); x < Math.min(128, px + RADIUS); x++) {
            for (int z = Math.max(0, pz - RADIUS); z < Math.min(128, pz + RADIUS); z++) {
                // A fixed colour 1 and no dirty mark; the game samples terrain colours and marks
                // changed pixels dirty.
                data.colors[x + z * 128] = 1;
            }
        }
    }
}
