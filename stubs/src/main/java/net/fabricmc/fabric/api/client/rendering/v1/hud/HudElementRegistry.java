// Stand-in for the API's HUD registry: the layers in drawing order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final LinkedList<Map.Entry<Identifier, HudElement>> LAYERS = new LinkedList<>();

    public static void addFirst(Identifier id, HudElement element) {
        LAYERS.addFirst(Map.entry(id, element));
    }

    public static List<Map.Entry<Identifier, HudElement>> layers() {
        return LAYERS;
    }

    /**
     * Called when a new game starts.
     */
    public static void clear() {
        LAYERS.clear();
    }
}
