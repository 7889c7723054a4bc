package com.example.rerolltrades.logic;

import com.example.rerolltrades.VillagerRerollMod;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Server-side validation logic for triggering regeneration of trades.
 * Called from the networking layer.
 */
public final class VillagerRerollHandler {

    /**
     * Maximum distance a player can be from a villager to reroll trades.
     */
    private static final double MAX_DISTANCE_BLOCKS = 6.0;
    /**
     * Compared with the squared distance so no square root is needed: 6 blocks gives 36.
     */
    private static final double MAX_DISTANCE_SQUARED = MAX_DISTANCE_BLOCKS * MAX_DISTANCE_BLOCKS;

    /**
     * Time window (ms) for the multi-reroll message accumulator.
     */
    private static final long STREAK_TIMEOUT_MS = 2000;

    private static final SoundEvent REROLL_SOUND = SoundEvents.VILLAGER_YES;
    private static final Map<ServerPlayer, RerollStreak> streaks = new WeakHashMap<>();

    private VillagerRerollHandler() {
    }

    /**
     * Validates and attempts to regenerate the given villager's trades.
     *
     * <p><strong>Trade-lock rule:</strong> If the villager has already been
     * traded with (XP &gt; 0 or any offer with uses &gt; 0), rerolling is
     * denied.
     *
     * @param player         the player requesting the reroll
     * @param villager       the villager whose trades to reroll
     * @param menu           the currently open merchant screen
     */
    public static void tryReroll(ServerPlayer player, Villager villager, MerchantMenu menu) {
        // ── Distance guard ───────────────────────────────────────────────────
        double distSq = player.distanceToSqr(villager);
        // The guards run in this order: distance, profession, trade lock. Each one returns before
        // any offer is touched.
        if (distSq > MAX_DISTANCE_SQUARED) {
            sendActionBar(player, Component.literal("§cYou are too far from the villager to reroll trades."));
            VillagerRerollMod.LOGGER.info("[RerollTrades] {} is too far from villager {}.",
                    player.getName().getString(), villager.getName().getString());
            return;
        }

        // ── Profession guard ─────────────────────────────────────────────────
        Holder<VillagerProfession> villagerProfession = villager.getVillagerData().profession();

        // Unemployed villagers are refused before their offers are cleared.
        if (villagerProfession.is(VillagerProfession.NONE)) {
            sendActionBar(player, Component.literal("§cThis villager has no profession and cannot be rerolled."));
            return;
        }

        // ── Trade-lock guard ─────────────────────────────────────────────────
        // If this villager has been traded with even once, its trades stay
        // locked.
        if (hasBeenTradedWith(villager)) {
            sendActionBar(player,
                    Component.literal("§cThis villager's trades are locked in: you have already traded with it."));
            VillagerRerollMod.LOGGER.info(
                    "[RerollTrades] {} tried to reroll villager {}, but it has already been traded with.",
                    player.getName().getString(),
                    villager.getName().getString());
            return;
        }

        // ── Execute reroll ───────────────────────────────────────────────────
        performReroll(player, villager, menu);

        // This feedback runs even when performReroll caught an exception, because it reports no
        // failure.
        String message = buildRerollMessage(player);
        sendActionBar(player, Component.literal(message));
        playRerollSound(villager);
        spawnHappyParticles(villager);

        // Falls back to "unknown" when the profession holder carries no registry key.
        String rawProfession = villagerProfession.unwrapKey().map(ResourceKey::identifier).map(Object::toString)
                .orElse("unknown");
        VillagerRerollMod.LOGGER.info("[RerollTrades] {} rerolled trades for villager {} ({}).",
                player.getName().getString(),
                villager.getName().getString(),
                rawProfession);
    }

    // ── Trade-lock check ────────────────────────────────────────────────────

    /**
     * Returns {@code true} if the villager has already been traded with.
     *
     * <p>Criteria (any one marks the villager as "locked"):
     * <ul>
     *   <li>Villager XP &gt; 0</li>
     *   <li>At least one offer has {@code getUses() > 0}</li>
     * </ul>
     */
    private static boolean hasBeenTradedWith(Villager villager) {
        // Server-side lock check, independent of the client's isTradeLocked. Any villager XP or
        // any used offer locks the villager. Unlike the client, a null offer list counts as not
        // traded here.
        if (villager.getVillagerXp() > 0) return true;
        MerchantOffers offers = villager.getOffers();
        if (offers != null) {
            for (MerchantOffer offer : offers) {
                if (offer.getUses() > 0) return true;
            }
        }
        return false;
    }

    // ── Message formatting ──────────────────────────────────────────────────

    /**
     * Builds/updates the streak map and returns the action-bar message string.
     */
    private static String buildRerollMessage(ServerPlayer player) {
        long now = System.currentTimeMillis();
        // Streaks are tracked per ServerPlayer and updated only on successful rerolls.
        RerollStreak streak = streaks.computeIfAbsent(player, k -> new RerollStreak(now));

        // A gap of strictly more than 2000 ms starts a new streak. Example: with count 3 at 10000
        // ms, a reroll at 11500 ms makes it 4 and shows "(x4)". A further reroll at 14000 ms
        // resets it to 1 and shows the plain message.
        if (now - streak.lastTimeMs > STREAK_TIMEOUT_MS) {
            streak.count = 1;
        } else {
            streak.count++;
        }
        streak.lastTimeMs = now;

        if (streak.count > 1) {
            return "§aTrades rerolled! §7(x" + streak.count + ")";
        }
        return "§aTrades rerolled!";
    }

    /**
     * Performs the actual reroll — clears the cached offers and asks vanilla
     * to populate a fresh set.
     */
    private static void performReroll(ServerPlayer player, Villager villager, MerchantMenu menu) {
        try {
            ServerLevel level = player.level();
            // Emptied first because updateTrades adds to the villager's existing offer list.
            // Without this, the old trades would stay alongside the new ones.
            villager.setOffers(new MerchantOffers());
            villager.updateTrades(level);
            // Reapplies player-specific price adjustments to the freshly generated offers.
            villager.updateSpecialPrices(player);

            // Reuses the open menu's containerId so the client refreshes the screen already shown
            // instead of opening a new one. Level, XP and the menu flags are sent again unchanged.
            player.sendMerchantOffers(
                    menu.containerId,
                    villager.getOffers(),
                    villager.getVillagerData().level(),
                    villager.getVillagerXp(),
                    menu.showProgressBar(),
                    menu.canRestock());
        } catch (Exception e) {
            // The exception is logged and swallowed; the caller is not told.
            VillagerRerollMod.LOGGER.error("[RerollTrades] Failed to reroll villager trades", e);
        }
    }

    // ── Feedback helpers ────────────────────────────────────────────────────

    private static void sendActionBar(ServerPlayer player, Component message) {
        player.sendOverlayMessage(message);
    }

    private static void playRerollSound(Villager villager) {
        // Skips anything that is not a server level.
        if (villager.level() instanceof ServerLevel level) {
            // With a null player the sound goes to every nearby player, including the one who
            // rerolled.
            level.playSound(null, villager.blockPosition(), REROLL_SOUND, SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
    }

    private static void spawnHappyParticles(Villager villager) {
        if (villager.level() instanceof ServerLevel level) {
            // Seven particles half a block above the villager's head, spread 0.3/0.2/0.3 with zero
            // speed.
            level.sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    villager.getX(),
                    villager.getY() + villager.getBbHeight() + 0.5,
                    villager.getZ(),
                    7,
                    0.3, 0.2, 0.3,
                    0.0);
        }
    }

    // ── Streak state ────────────────────────────────────────────────────────

    /**
     * Tracks consecutive reroll timestamps for the multi-reroll message.
     */
    static final class RerollStreak {
        /**
         * Created with the current time and no reroll counted; buildRerollMessage then counts the
         * first one, so a new streak shows the plain message.
         */
        int count = 0;
        long lastTimeMs;

        RerollStreak(long timeMs) {
            this.lastTimeMs = timeMs;
        }
    }
}
