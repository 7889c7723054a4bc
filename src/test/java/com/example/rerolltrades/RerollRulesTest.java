/*
 * Tests TradeHighlightTracker and RerollClientHelper.isTradeLocked directly on hand-built menus
 * and offers, without launching the game. Every offer from offers(...) costs one emerald and
 * yields one item, so offers differ only in their result.
 */
package com.example.rerolltrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: which offers flash and for how long, and when the client locks a trade.
 */
class RerollRulesTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with a fresh
     * tracker.
     */
    private final TradeHighlightTracker tracker = new TradeHighlightTracker();

    private static MerchantOffers offers(Item... results) {
        MerchantOffers offers = new MerchantOffers();
        for (Item result : results) {
            offers.add(new MerchantOffer(new ItemStack(Items.EMERALD), new ItemStack(result)));
        }
        return offers;
    }

    @Test
    void trackerFlagsChangedAndAppendedOffersButNotDroppedOnes() {
        tracker.captureSnapshot(offers(Items.WHEAT, Items.BREAD, Items.BREAD));
        tracker.checkForChanges(offers(Items.WHEAT, Items.CARROT));
        assertFalse(tracker.isChanged(0));
        assertTrue(tracker.isChanged(1));
        assertFalse(tracker.isChanged(2));
        // Index 1 is carrot in both lists and is no longer flagged. The second check is therefore
        // compared with the first check's offers, not with the original snapshot.
        tracker.checkForChanges(offers(Items.WHEAT, Items.CARROT, Items.APPLE));
        assertFalse(tracker.isChanged(1));
        assertTrue(tracker.isChanged(2));
    }

    @Test
    void trackerWithAnEmptyBaselineStaysInert() {
        tracker.captureSnapshot(new MerchantOffers());
        // An offer appearing after an empty snapshot is not flagged and starts no highlight.
        tracker.checkForChanges(offers(Items.WHEAT));
        assertFalse(tracker.isChanged(0));
        assertEquals(0f, tracker.getHighlightAlpha());
    }

    @Test
    void highlightRisesPeaksAndClearsAfterItsDuration() throws InterruptedException {
        tracker.captureSnapshot(offers(Items.WHEAT));
        tracker.checkForChanges(offers(Items.BREAD));
        float start = tracker.getHighlightAlpha();
        Thread.sleep(75);
        float later = tracker.getHighlightAlpha();
        assertTrue(start < later && later <= 0.55f, start + " then " + later);
        // 75 + 450 = 525 ms after the change, past its 500 ms duration, the alpha is back to 0 and
        // the flags are cleared.
        Thread.sleep(450);
        assertEquals(0f, tracker.getHighlightAlpha());
        assertFalse(tracker.isChanged(0));
    }

    @Test
    void tradeLockedWithoutMenuOrOffersAndAfterAnyTrade() {
        // Locked with no menu at all, and also with a menu that has no offers.
        assertTrue(RerollClientHelper.isTradeLocked(null));
        MerchantMenu menu = new MerchantMenu(1, null);
        assertTrue(RerollClientHelper.isTradeLocked(menu));
        menu.setOffers(offers(Items.WHEAT, Items.BREAD));
        assertFalse(RerollClientHelper.isTradeLocked(menu));
        menu.setXp(1);
        assertTrue(RerollClientHelper.isTradeLocked(menu));
        menu.setXp(0);
        // Experience is back at 0, yet one use of the second offer locks it again, so any used
        // offer counts, not just the first.
        menu.getOffers().get(1).increaseUses();
        assertTrue(RerollClientHelper.isTradeLocked(menu));
    }
}
