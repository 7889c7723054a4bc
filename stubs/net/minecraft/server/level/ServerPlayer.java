// Stand-in of Minecraft's ServerPlayer: the server's side of the player, sending to its client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /**
     * Hands copies of the offers and the xp to the client's open merchant menu with that id, as the
     * packet does.
     */
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp,
            boolean showProgressBar, boolean canRestock) {
        if (Minecraft.getInstance().player.containerMenu instanceof MerchantMenu menu && menu.containerId == containerId) {
            menu.setOffers(offers.copy());
            menu.setXp(xp);
            menu.showProgressBar = showProgressBar;
            menu.canRestock = canRestock;
        }
    }
}
