// Stand-in for the game's ItemStackTemplate: an unchanging description a stack is created from.
package net.minecraft.world.item;

public record ItemStackTemplate(ItemStack stack) {
    public ItemStackTemplate {
        stack = stack.copy();
    }

    public boolean is(Item item) {
        return stack.is(item);
    }

    public ItemStack create() {
        return stack.copy();
    }
}
