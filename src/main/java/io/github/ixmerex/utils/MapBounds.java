/*
 * A network payload describing the square world area a map covers, together with its id,
 * dimension, centre and scale. `from` derives the bounds from saved map data, and `contains` tests
 * a point against them, optionally also matching the dimension. `CODEC` writes the nine fields in
 * one fixed order that its reader repeats.
 */
package io.github.ixmerex.utils;

import io.github.ixmerex.GeometryHudMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.jspecify.annotations.NonNull;

public record MapBounds(@NonNull MapId mapId, @NonNull Identifier dimension, int centerX, int centerZ, byte scale,
                        double minX, double maxX, double minZ, double maxZ) implements CustomPacketPayload {

    public static final @NonNull Identifier EMPTY_ID = Identifier.fromNamespaceAndPath(GeometryHudMod.MODNAME, "empty");
    /**
     * Sentinel value: `isEmpty` checks only for id -1, whatever the other fields hold.
     */
    public static final @NonNull MapBounds EMPTY = new MapBounds(new MapId(-1), EMPTY_ID, 0, 0, (byte) 0, 0, 0, 0, 0);

    public static final @NonNull Type<MapBounds> TYPE = new Type<>(Identifier.fromNamespaceAndPath(GeometryHudMod.MODNAME, "custom_map_data"));
    /**
     * Field order is the wire format. The reader's constructor arguments are evaluated left to
     * right, so they must stay in the same order as these writes.
     */
    public static final @NonNull StreamCodec<RegistryFriendlyByteBuf, MapBounds> CODEC = StreamCodec.of(
            (buf, value) -> {
                buf.writeInt(value.mapId.id());
                buf.writeIdentifier(value.dimension);
                buf.writeInt(value.centerX);
                buf.writeInt(value.centerZ);
                buf.writeByte(value.scale);
                buf.writeDouble(value.minX);
                buf.writeDouble(value.maxX);
                buf.writeDouble(value.minZ);
                buf.writeDouble(value.maxZ);
            },
            buf -> new MapBounds(new MapId(buf.readInt()),
                    buf.readIdentifier(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readByte(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble())
    );

    public static @NonNull MapBounds from(@NonNull MapId mapId, MapItemSavedData data) {
        // Masking reads the byte as unsigned (0–255) before shifting.
        int s = (data.scale & 0xFF);
        // Half the side length is 64 blocks times 2^scale. Example: scale 2 at centre (0, 0) gives
        // half 256, so X and Z both run from -256 to 256.
        double half = 64.0 * (1 << s);
        double minX = data.centerX - half;
        double maxX = data.centerX + half;
        double minZ = data.centerZ - half;
        double maxZ = data.centerZ + half;
        return new MapBounds(mapId, data.dimension.identifier(), data.centerX, data.centerZ, data.scale, minX, maxX, minZ, maxZ);
    }

    public boolean contains(ResourceKey<Level> dim, double px, double pz) {
        // Dimensions are compared by identifier, so a point in another dimension fails even if it
        // lies within the coordinates.
        return dimension.equals(dim.identifier()) && contains(px, pz);
    }

    public boolean contains(double px, double pz) {
        // Both edges are inclusive, so a point exactly on `maxX` still counts.
        return px >= minX && px <= maxX && pz >= minZ && pz <= maxZ;
    }

    public boolean isEmpty() {
        return mapId.id() == -1;
    }

    @Override
    public @NonNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
