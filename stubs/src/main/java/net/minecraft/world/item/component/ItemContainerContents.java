// Stand-in for the game's container contents (shulker boxes): copied slot by slot into a list.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public record ItemContainerContents(List<ItemStack> items) {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    public void copyInto(NonNullList<ItemStack> slots) {
        for (int i = 0; i < Math.min(items.size(), slots.size()); i++) {
            slots.set(i, items.get(i).copy());
        }
    }
}
