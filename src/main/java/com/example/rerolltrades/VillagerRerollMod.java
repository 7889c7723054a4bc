/*
 * Registers the serverbound reroll payload type and a global receiver for it at startup. The
 * receiver takes the target from the server's view of the sender's open menu: only a merchant menu
 * whose trader is a villager is passed to VillagerRerollHandler.tryReroll, which applies the
 * distance, profession and trade-lock checks. The other cases are only logged.
 */
package com.example.rerolltrades;

import com.example.rerolltrades.logic.VillagerRerollHandler;
import com.example.rerolltrades.networking.RerollPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-side entry point.
 *
 * Listens for reroll packets from clients and forwards them to the
 * reroll handler.
 */
public class VillagerRerollMod implements ModInitializer {
    public static final String MOD_ID = "rerolltrades";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[RerollTrades] Mod initialised.");

        // Registers the payload with its codec so the server can decode incoming packets of this
        // ID; the receiver below is keyed on the same ID.
        PayloadTypeRegistry.serverboundPlay().register(RerollPayload.ID, RerollPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(RerollPayload.ID, (payload, context) -> {
            ServerPlayer player = context.player();
            LOGGER.info("[RerollTrades] Reroll packet received from {}.", player.getName().getString());

            // Uses the container the server has open for this player, so a packet sent with no
            // merchant screen open has no effect.
            if (player.containerMenu instanceof MerchantMenu menu) {
                if (menu.trader instanceof Villager villager) {
                    VillagerRerollHandler.tryReroll(player, villager, menu);
                } else {
                    LOGGER.info("[RerollTrades] No villager found with {} as customer.", player.getName().getString());
                }
            } else {
                LOGGER.info("[RerollTrades] Packet received, but {} has no merchant screen open.", player.getName().getString());
            }
        });
    }
}
