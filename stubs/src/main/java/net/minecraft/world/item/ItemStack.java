// Stand-in for the game's ItemStack: an item, a count and its components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * Carries the item, the count and the synced components; an empty stack is written as count 0.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                // The count is a plain int and the item goes by name, and only the SYNCED
                // components travel, each behind a presence flag; the game writes a VarInt count,
                // a registry id and the full component patch.
                buf.writeInt(stack.isEmpty() ? 0 : stack.count);
                if (!stack.isEmpty()) {
                    buf.writeUtf(stack.item.toString());
                    DataComponents.SYNCED.forEach(type -> writeComponent(buf, stack, type));
                }
            },
            buf -> {
                int count = buf.readInt();
                if (count == 0) {
                    return EMPTY;
                }
                ItemStack stack = new ItemStack(Item.byName(buf.readUtf()), count);
                DataComponents.SYNCED.forEach(type -> readComponent(buf, stack, type));
                return stack;
            });

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    private static <T> void writeComponent(RegistryFriendlyByteBuf buf, ItemStack stack, DataComponentType<T> type) {
        T value = stack.get(type);
        buf.writeBoolean(value != null);
        if (value != null) {
            type.streamCodec().encode(buf, value);
        }
    }

    private static <T> void readComponent(RegistryFriendlyByteBuf buf, ItemStack stack, DataComponentType<T> type) {
        if (buf.readBoolean()) {
            stack.set(type, type.streamCodec().decode(buf));
        }
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public Item getItem() {
        return item;
    }

    public <T> @Nullable T get(DataComponentType<T> type) {
        return getComponents().get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public <T> ItemStack set(DataComponentType<T> type, T value) {
        components.put(type, value);
        return this;
    }

    public DataComponentMap getComponents() {
        // Only components set on this stack are seen; the game also includes the item's default
        // components.
        return new DataComponentMap(components);
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @Override
    public String toString() {
        return count + " " + item + (components.isEmpty() ? "" : " " + components.values());
    }
}
