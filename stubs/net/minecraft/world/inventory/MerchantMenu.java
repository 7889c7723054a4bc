// Stand-in of Minecraft's MerchantMenu: the server's reads its trader, the client's (no trader) holds what the server sent.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    public final Merchant trader;
    public boolean showProgressBar;
    public boolean canRestock;
    private MerchantOffers offers = new MerchantOffers();
    private int xp;

    public MerchantMenu(int containerId, Merchant trader) {
        super(containerId);
        this.trader = trader;
    }

    /**
     * A null trader marks the client's menu, whereas the real client menu holds a client-side
     * merchant instead.
     */
    public MerchantOffers getOffers() {
        return trader == null ? offers : trader.getOffers();
    }

    public void setOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    public int getTraderXp() {
        return trader == null ? xp : trader.getVillagerXp();
    }

    public void setXp(int xp) {
        this.xp = xp;
    }

    public boolean showProgressBar() {
        return showProgressBar;
    }

    public boolean canRestock() {
        return canRestock;
    }
}
