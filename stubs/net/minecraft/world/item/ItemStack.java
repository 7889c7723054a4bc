// Stand-in of Minecraft's ItemStack: a count of one item.
package net.minecraft.world.item;

public record ItemStack(Item item, int count) {

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.equals(b);
    }

    @Override
    public String toString() {
        return count + " " + item.id();
    }
}
