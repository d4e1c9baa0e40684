// Stand-in for the game's Items: the items the mod looks for.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item COMPASS = new Item("compass");
    public static final Item RECOVERY_COMPASS = new Item("recovery_compass");
    public static final Item CLOCK = new Item("clock");
    public static final Item SPYGLASS = new Item("spyglass");
    public static final Item DAYLIGHT_DETECTOR = new Item("daylight_detector");
    public static final Item FILLED_MAP = new MapItem("filled_map");
    public static final Item BUNDLE = new Item("bundle");
    public static final DyedItems DYED_BUNDLE = DyedItems.of("bundle");
    public static final Item SHULKER_BOX = new Item("shulker_box");
    public static final DyedItems DYED_SHULKER_BOX = DyedItems.of("shulker_box");
}
