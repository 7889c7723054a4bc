// Stand-in of Minecraft's MerchantOffer: one trade, its cost, its result and how often it was used.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack result;
    private int uses;

    public MerchantOffer(ItemStack costA, ItemStack result) {
        this.costA = costA;
        this.result = result;
    }

    public ItemStack getCostA() {
        return costA;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    public void increaseUses() {
        uses++;
    }

    public MerchantOffer copy() {
        MerchantOffer copy = new MerchantOffer(costA.copy(), result.copy());
        copy.uses = uses;
        return copy;
    }
}
