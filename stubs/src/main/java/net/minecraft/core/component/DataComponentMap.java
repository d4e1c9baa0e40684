// Stand-in for the game's DataComponentMap: a read-only view of an item's components.
package net.minecraft.core.component;

import java.util.Map;

import org.jspecify.annotations.Nullable;

public record DataComponentMap(Map<DataComponentType<?>, Object> map) {
    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> type) {
        return (T) map.get(type);
    }
}
