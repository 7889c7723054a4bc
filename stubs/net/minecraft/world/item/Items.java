// Stand-in of Minecraft's Items: emeralds and the items of the stand-in's trade table.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item EMERALD = item("emerald");
    public static final Item WHEAT = item("wheat");
    public static final Item BREAD = item("bread");
    public static final Item CARROT = item("carrot");
    public static final Item APPLE = item("apple");

    private static Item item(String path) {
        return new Item(Identifier.withDefaultNamespace(path));
    }
}
