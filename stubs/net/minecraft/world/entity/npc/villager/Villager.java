// Stand-in of Minecraft's Villager: a merchant whose level-1 trades come from the stand-in's trade table.
package net.minecraft.world.entity.npc.villager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class Villager extends Entity implements Merchant {
    private final VillagerData villagerData;
    private MerchantOffers offers;
    private int xp;

    public Villager(ServerLevel level, Holder<VillagerProfession> profession) {
        super(level, "Villager", 1.95f);
        villagerData = new VillagerData(profession, 1);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    @Override
    public int getVillagerXp() {
        return xp;
    }

    public void setVillagerXp(int xp) {
        this.xp = xp;
    }

    /**
     * Generated on first use, as on the server.
     */
    @Override
    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades((ServerLevel) level());
        }
        return offers;
    }

    public void setOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    /**
     * Adds two random offers of the profession's table: a random count of the item for a few emeralds.
     */
    public void updateTrades(ServerLevel level) {
        List<Item> items = new ArrayList<>(VillagerProfession.TRADES.get(villagerData.profession().key()));
        Collections.shuffle(items, level.random);
        for (Item item : items.subList(0, Math.min(2, items.size()))) {
            getOffers().add(new MerchantOffer(new ItemStack(Items.EMERALD, 1 + level.random.nextInt(3)),
                    new ItemStack(item, 1 + level.random.nextInt(4))));
        }
    }

    /**
     * The stand-in keeps no reputation, so there are no special prices to apply.
     */
    public void updateSpecialPrices(Player player) {
    }
}
