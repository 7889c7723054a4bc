package com.example.rerolltrades;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Tracks changes to the villager trade list.
 *
 * The new offer list is diffed against the previous snapshot and the changed
 * indices (if any) are flagged so the GUI can render a temporary accent
 * overlay showing the player what changed.
 */
public class TradeHighlightTracker {

    /**
     * Total length of the highlight animation (nanoseconds).
     */
    private static final long HIGHLIGHT_DURATION_NS = 500_000_000L;
    /**
     * Fraction of the duration spent fading in (0 → 1).
     */
    private static final float RAMP_FRACTION = 0.15f;
    /**
     * Peak alpha of the overlay.
     */
    private static final float PEAK_ALPHA = 0.55f;

    private final List<ItemStack> baseline = new ArrayList<>();
    private final Set<Integer> changedIndices = new HashSet<>();
    private boolean hasChanges;
    private long highlightStartNanos;

    // ── Public API ──────────────────────────────────────────────────────────

    /**
     * Snapshot the current offer results. Call once when a new screen opens.
     */
    public void captureSnapshot(MerchantOffers offers) {
        baseline.clear();
        if (offers != null) {
            for (MerchantOffer offer : offers) {
                // Copied so that later changes to the live result stacks cannot alter the
                // baseline.
                baseline.add(offer.getResult().copy());
            }
        }
    }

    /**
     * Compare the given offers against the stored baseline.
     * If any result differs or new offers were appended, the diff is saved and
     * the highlight animation is triggered. Does nothing if the offers are null
     * or no baseline exists; otherwise captures a new snapshot.
     */
    public void checkForChanges(MerchantOffers offers) {
        // With an empty baseline this returns before re-snapshotting. A tracker that snapshotted
        // an empty list stays inert until captureSnapshot is called again.
        if (offers == null || baseline.isEmpty()) return;

        Set<Integer> changed = new HashSet<>();
        // Only changed or appended positions are flagged. If the new list is shorter, the dropped
        // indices are not flagged.
        int commonLength = Math.min(offers.size(), baseline.size());
        for (int i = 0; i < commonLength; i++) {
            if (!ItemStack.matches(offers.get(i).getResult(), baseline.get(i))) {
                changed.add(i);
            }
        }
        // New offers appended (size grew)
        for (int i = commonLength; i < offers.size(); i++) {
            changed.add(i);
        }

        // Re-snapshotted on every call, so each comparison is against the previous call's list,
        // not the one seen when the screen opened.
        captureSnapshot(offers);

        // A call with no differences leaves a running highlight untouched. New differences replace
        // the flagged set and restart the timer.
        if (!changed.isEmpty()) {
            changedIndices.clear();
            changedIndices.addAll(changed);
            hasChanges = true;
            highlightStartNanos = System.nanoTime();
        }
    }

    /**
     * Returns {@code true} if the offer at the given index should be highlighted.
     */
    public boolean isChanged(int offerIndex) {
        // Stays true after the animation ends, until getHighlightAlpha sees the expiry and clears
        // it.
        return hasChanges && changedIndices.contains(offerIndex);
    }

    /**
     * Current alpha multiplier for the highlight overlay.
     * Animates a quick flash-in and linear fade-out, then resets.
     */
    public float getHighlightAlpha() {
        if (!hasChanges) return 0f;

        long elapsed = System.nanoTime() - highlightStartNanos;
        if (elapsed >= HIGHLIGHT_DURATION_NS) {
            clearHighlight();
            return 0f;
        }

        // Example with 500 ms and a 0.15 ramp: alpha is 0.275 at 37.5 ms and peaks at 0.55 at 75
        // ms. It falls back to 0.275 at 287.5 ms and reaches 0 at 500 ms.
        float t = (float) elapsed / HIGHLIGHT_DURATION_NS;

        // Quick ramp-up then linear fade-out
        if (t < RAMP_FRACTION) {
            return PEAK_ALPHA * (t / RAMP_FRACTION);
        }
        return PEAK_ALPHA * (1f - (t - RAMP_FRACTION) / (1f - RAMP_FRACTION));
    }

    private void clearHighlight() {
        hasChanges = false;
        changedIndices.clear();
    }
}
