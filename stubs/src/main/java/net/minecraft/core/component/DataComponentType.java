// Stand-in for the game's DataComponentType: the codec is set only for components the client reads.
package net.minecraft.core.component;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public final class DataComponentType<T> {
    private final @Nullable StreamCodec<RegistryFriendlyByteBuf, T> streamCodec;

    DataComponentType(@Nullable StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        this.streamCodec = streamCodec;
    }

    public @Nullable StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
        return streamCodec;
    }
}
