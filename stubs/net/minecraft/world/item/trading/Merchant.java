// Stand-in of Minecraft's Merchant: whoever offers trades.
package net.minecraft.world.item.trading;

public interface Merchant {

    MerchantOffers getOffers();

    int getVillagerXp();
}
