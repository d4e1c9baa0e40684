/*
 * A network payload carrying six item stacks (compass, recovery compass, clock, spyglass, daylight
 * detector and a map) plus a tick count. `CODEC` writes the stacks in field order with the long in
 * sixth place, and its reader repeats that order.
 */
package io.github.ixmerex.utils;

import io.github.ixmerex.GeometryHudMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;

public record TriggerItems(ItemStack compass, ItemStack recoveryCompass, ItemStack clock, ItemStack spyglass,
                           ItemStack daylightDetector, long playerTicks,
                           ItemStack player_map) implements CustomPacketPayload {

    /**
     * Default with every stack empty and zero ticks.
     */
    public static final @NonNull TriggerItems EMPTY = new TriggerItems(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, 0L, ItemStack.EMPTY);

    public static final @NonNull Type<TriggerItems> TYPE = new Type<>(Identifier.fromNamespaceAndPath(GeometryHudMod.MODNAME, "custom_trigger_items"));
    public static final @NonNull StreamCodec<RegistryFriendlyByteBuf, TriggerItems> CODEC = StreamCodec.of(
            (buf, value) -> {
                // The optional stack codec is used because it also accepts `ItemStack.EMPTY`,
                // which any of these slots may hold.
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, value.compass);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, value.recoveryCompass);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, value.clock);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, value.spyglass);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, value.daylightDetector);
                buf.writeLong(value.playerTicks);
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, value.player_map);
            },
            buf -> new TriggerItems(
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                    buf.readLong(),
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf)));

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
