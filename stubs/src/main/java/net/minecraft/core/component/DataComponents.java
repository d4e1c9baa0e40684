// Stand-in for the game's DataComponents: the components the mod reads.
package net.minecraft.core.component;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.saveddata.maps.MapId;

public final class DataComponents {
    public static final DataComponentType<MapId> MAP_ID = new DataComponentType<>(StreamCodec.of(
            (buf, id) -> buf.writeInt(id.id()), buf -> new MapId(buf.readInt())));
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>(StreamCodec.of(
            (buf, name) -> buf.writeUtf(name.getString()), buf -> Component.literal(buf.readUtf())));
    public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = new DataComponentType<>(StreamCodec.of(
            (buf, tracker) -> {
                buf.writeBoolean(tracker.target().isPresent());
                tracker.target().ifPresent(target -> {
                    buf.writeIdentifier(target.dimension().identifier());
                    buf.writeInt(target.pos().x());
                    buf.writeInt(target.pos().y());
                    buf.writeInt(target.pos().z());
                });
            },
            buf -> new LodestoneTracker(buf.readBoolean() ? Optional.of(new GlobalPos(new ResourceKey<>(buf.readIdentifier()),
                    new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()))) : Optional.empty())));
    /**
     * Neither bundle contents nor container contents can be synced in this stub, because both have
     * no stream codec; in the game, both components have network codecs and reach the client.
     */
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>(null);
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>(null);

    /**
     * The components that travel with an item to the client, in this order.
     */
    public static final List<DataComponentType<?>> SYNCED = List.of(MAP_ID, CUSTOM_NAME, LODESTONE_TRACKER);
}
