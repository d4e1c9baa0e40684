/*
 * Replaces the inventory `contains` check inside `tickCarriedBy` with a wider search for the same
 * predicate. It looks through every non-empty stack in the player inventory, then every slot of
 * the player's ender chest. `check` recurses into stacks whose item is listed in
 * `GeometryHudMod.BUNDLES` or `GeometryHudMod.SHULKERS`, so containers nested in containers are
 * searched too. It returns true on the first match, without visiting later slots.
 */
package io.github.ixmerex.mixin;

import io.github.ixmerex.GeometryHudMod;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirect {@link MapItemSavedData#tickCarriedBy(Player, ItemStack)}<p>
 * Add functions to let maps available when they in bundles or shulker boxes,
 * or even placed in enderchest
 */
@Mixin(MapItemSavedData.class)
public class MapItemSavedDataRedirect {
    // In tickCarriedBy, replace the `inventory.contains()` expression
    @Redirect(method = "tickCarriedBy", at = @At(value = "INVOKE", target = "contains"))
    private boolean redirectContains(Inventory inventory, Predicate<ItemStack> pred) {
        // Check player's inventory
        for (Iterator<ItemStack> iter = inventory.iterator(); iter.hasNext(); ) {
            // Empty stacks are skipped here, so neither `check` nor the predicate sees them.
            ItemStack itemstack = iter.next();
            // Check each ItemStack, also in bundles and shulkers
            if (!itemstack.isEmpty() && check(itemstack, pred)) return true;
        }

        // Guards against an inventory with no owning player; in that case only the main inventory
        // counts.
        if (inventory.player != null) {
            PlayerEnderChestContainer enderChest = inventory.player.getEnderChestInventory();
            if (enderChest != null) {
                // Check enderchest's inventory
                for (int i = 0; i < enderChest.getContainerSize(); i++) {
                    ItemStack itemstack = enderChest.getItem(i);
                    // Unlike the inventory loop, empty ender chest slots are passed straight to
                    // `check` and end up tested by the predicate.
                    if (check(itemstack, pred)) return true;
                }
            }
        }

        return false;
    }

    // Check maps in items that may hold maps
    private boolean check(ItemStack itemstack, Predicate<ItemStack> pred) {
        // Recursion depth follows the nesting: a bundle inside a shulker inside a bundle is
        // searched all the way down. Nested contents are tried before the container stack itself.
        if (Arrays.stream(GeometryHudMod.BUNDLES).anyMatch(itemstack::is)) {
            BundleContents bundleContents = itemstack.get(DataComponents.BUNDLE_CONTENTS);
            if (bundleContents != null && !bundleContents.isEmpty()) {
                for (ItemStackTemplate stack : bundleContents.items()) {
                    // Each bundle entry is a template, so `create()` builds a real stack for the
                    // recursive check.
                    if (check(stack.create(), pred)) return true;
                }
            }
        } else if (Arrays.stream(GeometryHudMod.SHULKERS).anyMatch(itemstack::is)) {
            // A missing container component becomes `EMPTY`, which the next line treats as nothing
            // to search.
            ItemContainerContents shulkerContents = Objects.requireNonNull(itemstack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
            if (!shulkerContents.equals(ItemContainerContents.EMPTY)) {
                // 27 slots are pre-filled with `EMPTY`; `copyInto` overwrites the stored ones, and
                // leftover empty slots are skipped below.
                NonNullList<ItemStack> shulkerInventory = NonNullList.withSize(27, ItemStack.EMPTY);
                shulkerContents.copyInto(shulkerInventory);

                for (ItemStack value : shulkerInventory) {
                    if (!value.isEmpty() && check(value, pred)) return true;
                }
            }
        }

        // Reached when no nested stack matched, or when the item is not a container; the stack
        // itself then decides the result.
        return pred.test(itemstack);
    }
}
