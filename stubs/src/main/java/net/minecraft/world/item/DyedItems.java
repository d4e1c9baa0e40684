// Stand-in for the game's dyed item variants: one item per dye colour.
package net.minecraft.world.item;

import java.util.Arrays;

public record DyedItems(Item white, Item orange, Item magenta, Item lightBlue, Item yellow, Item lime, Item pink,
                        Item gray, Item lightGray, Item cyan, Item purple, Item blue, Item brown, Item green,
                        Item red, Item black) {
    static DyedItems of(String kind) {
        // Names use component names as written: lightBlue_bundle here, light_blue_bundle in the
        // game.
        Item[] i = Arrays.stream(DyedItems.class.getRecordComponents())
                .map(colour -> new Item(colour.getName() + "_" + kind)).toArray(Item[]::new);
        return new DyedItems(i[0], i[1], i[2], i[3], i[4], i[5], i[6], i[7], i[8], i[9], i[10], i[11], i[12], i[13],
                i[14], i[15]);
    }
}
