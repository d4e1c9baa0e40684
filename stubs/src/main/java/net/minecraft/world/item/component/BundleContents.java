// Stand-in for the game's bundle contents: the items as templates.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStackTemplate;

public record BundleContents(List<ItemStackTemplate> items) {
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
