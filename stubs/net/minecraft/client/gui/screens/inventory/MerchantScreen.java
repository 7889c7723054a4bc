// Stand-in of Minecraft's MerchantScreen: the trade screen, one row of seven a visible offer.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    public final TradeOfferButton[] tradeOfferButtons = new TradeOfferButton[7];
    public int scrollOff;

    public MerchantScreen(MerchantMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        imageWidth = 276;
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < tradeOfferButtons.length; i++) {
            tradeOfferButtons[i] = addRenderableWidget(new TradeOfferButton(leftPos + 5, topPos + 16 + 20 * i, i));
        }
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        MerchantOffers offers = menu.getOffers();
        for (TradeOfferButton button : tradeOfferButtons) {
            button.visible = button.getIndex() + scrollOff < offers.size();
        }
        super.extractContents(graphics, mouseX, mouseY, delta);
        for (TradeOfferButton button : tradeOfferButtons) {
            if (button.visible) {
                MerchantOffer offer = offers.get(button.getIndex() + scrollOff);
                // Only the first cost and the result are drawn, whereas the real screen also draws
                // a second cost and the arrow.
                graphics.item(offer.getCostA(), button.getX() + 5, button.getY() + 2);
                graphics.item(offer.getResult(), button.getX() + 68, button.getY() + 2);
            }
        }
    }

    public static class TradeOfferButton extends Button {
        private final int index;

        TradeOfferButton(int x, int y, int index) {
            // Pressing does nothing, whereas the real button selects that offer and tells the
            // server.
            super(x, y, 88, 20, Component.literal(""), button -> {
            });
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
