// Stand-in for the game's player inventory: 36 slots; contains() looks at these slots only.
package net.minecraft.world.entity.player;

import java.util.Iterator;
import java.util.function.Predicate;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer implements Iterable<ItemStack> {
    public final Player player;

    public Inventory(Player player) {
        // The game's inventory also has armour and offhand slots.
        super(36);
        this.player = player;
    }

    public boolean contains(Predicate<ItemStack> predicate) {
        return items.stream().anyMatch(stack -> !stack.isEmpty() && predicate.test(stack));
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return items.iterator();
    }
}
