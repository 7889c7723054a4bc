package com.example.rerolltrades;

import com.example.rerolltrades.networking.RerollPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Client-side helper for the reroll flow.
 *
 * <h3>Trade-lock rule</h3>
 * <p>A villager that has already been traded with cannot be rerolled.
 * {@link #isTradeLocked} checks this on the open menu.
 */
public final class RerollClientHelper {

    private RerollClientHelper() {
    }

    /**
     * Immediately sends a reroll request to the server.
     * Does NOT play any local sound.
     */
    public static void sendRerollPacket(Minecraft client) {
        // Without a play connection (no world joined) nothing is sent and nothing is logged.
        if (client.getConnection() == null) {
            return;
        }
        ClientPlayNetworking.send(new RerollPayload());
        VillagerRerollMod.LOGGER.info("[RerollTrades] Reroll packet sent to server.");
    }

    // ── Hint overlay state ───────────────────────────────────────────────────

    /**
     * Whether the player has <b>ever</b> successfully triggered a reroll in this
     * session.
     */
    private static boolean hasEverRerolled = false;

    /**
     * Call when the server confirms a successful reroll so the permanent hint
     * overlay hides.
     */
    public static void markRerolled() {
        // Only this method writes the flag, so once set the hint stays hidden until the game
        // process restarts.
        hasEverRerolled = true;
    }

    /**
     * Returns {@code true} if the player has ever rerolled this session.
     */
    public static boolean hasEverRerolled() {
        return hasEverRerolled;
    }

    // ── Tick counter ────────────────────────────────────────────────────────

    private static long currentTickCounter = 0;

    /**
     * Call once per client tick to advance the internal counter.
     */
    public static void tick() {
        currentTickCounter++;
    }

    // ── Trade-lock query ────────────────────────────────────────────────────

    /**
     * Returns {@code true} if the currently open merchant <b>cannot</b> be
     * rerolled because it has already been traded with.
     *
     * <p>Inspects the server-synced trader XP and offer uses; a missing menu
     * or an empty offer list also counts as locked.
     */
    public static boolean isTradeLocked(MerchantMenu menu) {
        // Client-side mirror of the server's trade-lock check, used only for feedback. The server
        // repeats its own check in VillagerRerollHandler. Unlike the server, this also treats a
        // null menu or an empty offer list as locked.
        if (menu == null) return true;
        if (menu.getTraderXp() > 0) return true;
        MerchantOffers offers = menu.getOffers();
        if (offers == null || offers.isEmpty()) return true;
        for (MerchantOffer offer : offers) {
            if (offer.getUses() > 0) return true;
        }
        return false;
    }

    // ── Locked feedback ─────────────────────────────────────────────────────

    /**
     * Plays no sound when the player presses the reroll key on a non-rerollable
     * villager; shows a locked message on the action bar instead.
     */
    public static void showLockedMessage() {
        // Does nothing when there is no local player.
        Minecraft client = Minecraft.getInstance();
        if (client.player != null) {
            client.player.sendOverlayMessage(Component.literal("This villager is locked and cannot be rerolled."));
        }
    }
}
