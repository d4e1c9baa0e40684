// Stand-in for the game's Item: a named item, looked up by name when a stack is decoded.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> BY_NAME = new HashMap<>();
    private final String name;

    public Item(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public static Item byName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
