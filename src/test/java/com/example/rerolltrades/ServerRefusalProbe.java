/*
 * Sends five reroll payloads straight through ClientPlayNetworking, bypassing the client-side
 * lock, and reports on the last three. The first payload goes before any merchant menu is
 * assigned, and the second goes with a merchant menu bound to no villager. The last three go with
 * a menu bound to a villager with no profession, one with experience, and one with a used offer.
 */
package com.example.rerolltrades;

import java.util.List;

import com.example.rerolltrades.networking.RerollPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Run in the stand-in's game loader: sends the reroll packets that the client's lock never lets
 * through, as a client that skips it would, and prints whether each villager kept its offers.
 */
public final class ServerRefusalProbe {

    public static void run() {
        ServerLevel level = new ServerLevel(0);
        ServerPlayer player = new ServerPlayer(level, "Player");
        // The connection's player is this server player, so send hands every payload to the
        // receiver together with it.
        Minecraft.getInstance().connection = new ClientPacketListener(player);
        ClientPlayNetworking.send(new RerollPayload());
        player.containerMenu = new MerchantMenu(1, null);
        ClientPlayNetworking.send(new RerollPayload());

        Villager unemployed = new Villager(level, new Holder<>(VillagerProfession.NONE));
        Villager experienced = new Villager(level, new Holder<>(VillagerProfession.key("farmer")));
        experienced.setVillagerXp(1);
        Villager used = new Villager(level, new Holder<>(VillagerProfession.key("farmer")));
        used.getOffers().get(1).increaseUses();
        for (Villager villager : List.of(unemployed, experienced, used)) {
            MerchantOffers offers = villager.getOffers();
            player.containerMenu = new MerchantMenu(1, villager);
            ClientPlayNetworking.send(new RerollPayload());
            // This is an identity check: only a different offers object from getOffers prints
            // "offers changed".
            System.out.println(villager.getOffers() == offers ? "offers untouched" : "offers changed");
        }
    }
}
