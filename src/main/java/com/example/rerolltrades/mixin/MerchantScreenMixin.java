/*
 * Adds a reroll button and a reroll key to the villager trading screen, both of which call
 * triggerReroll. Unless the current trade is locked, triggerReroll snapshots the current offers
 * into a per-screen TradeHighlightTracker, sends the reroll packet and marks that a reroll
 * happened. On every frame, the HEAD hook first updates the button's enabled state, then compares
 * the offers with the snapshot, then ticks the helper. The TAIL hook then fills the changed
 * visible offer rows with a fading green and shows a hint overlay until the first reroll.
 */
package com.example.rerolltrades.mixin;

import com.example.rerolltrades.RerollClientHelper;
import com.example.rerolltrades.RerollHintOverlay;
import com.example.rerolltrades.TradeHighlightTracker;
import com.example.rerolltrades.VillagerRerollClient;

import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin extends AbstractContainerScreen<MerchantMenu> {

    @Unique
    private Button rerollTrades$button;

    /**
     * Needed only because the superclass has no no-argument constructor; mixin methods are merged
     * into MerchantScreen, so this constructor is never run.
     */
    private MerchantScreenMixin(MerchantMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /**
     * Gets captureSnapshot before each reroll and checkForChanges each frame, and its isChanged
     * and getHighlightAlpha drive the green fill.
     */
    @Unique
    private final TradeHighlightTracker rerollTrades$highlightTracker = new TradeHighlightTracker();

    @Unique
    private void rerollTrades$triggerReroll() {
        // A locked trade gets the locked message, and no snapshot or packet is sent.
        if (RerollClientHelper.isTradeLocked(menu)) {
            RerollClientHelper.showLockedMessage();
            return;
        }
        // The snapshot is taken before the packet goes out, so that later offers are compared
        // against the list from before the reroll.
        rerollTrades$highlightTracker.captureSnapshot(menu.getOffers());
        RerollClientHelper.sendRerollPacket(Minecraft.getInstance());
        RerollClientHelper.markRerolled();
    }

    /**
     * Set on the first init, so that later init calls on this same screen instance do not register
     * the key listeners a second time.
     */
    @Unique
    private boolean rerollTrades$keyHandlerRegistered = false;

    /**
     * Stays true from press to release of the reroll key, so repeated press events while the key
     * is held do not start more rerolls.
     */
    @Unique
    private boolean rerollTrades$rerollKeyHeld = false;

    @Unique
    private static boolean rerollTrades$matchesRerollKey(KeyEvent keyEvent) {
        KeyMapping key = VillagerRerollClient.getRerollKey();
        // An unbound or missing mapping never matches, so every key then reaches the screen as
        // usual.
        return key != null && !key.isUnbound() && key.matches(keyEvent);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void rerollTrades$addRerollButton(CallbackInfo ci) {
        // Reset the held state on re-init
        rerollTrades$rerollKeyHeld = false;

        int buttonSize = 18;
        // The button goes 4 pixels to the right of the GUI and flips to the left if it would leave
        // the window; for example, with leftPos 100, imageWidth 276 and width 390, 380 + 18 = 398
        // > 390, so x becomes 100 - 18 - 4 = 78.
        int buttonX = leftPos + imageWidth + 4;
        if (buttonX + buttonSize > width) {
            buttonX = leftPos - buttonSize - 4;
        }
        int buttonY = topPos + 4;

        rerollTrades$button = Button.builder(
                        Component.literal("\u21BB"),
                        button -> rerollTrades$triggerReroll()
                )
                .bounds(buttonX, buttonY, buttonSize, buttonSize)
                .tooltip(Tooltip.create(Component.translatable("button.rerolltrades.reroll")))
                .build();

        addRenderableWidget(rerollTrades$button);

        if (!rerollTrades$keyHandlerRegistered) {
            rerollTrades$keyHandlerRegistered = true;
            // Consume the reroll key press so the screen doesn't handle it;
            // reroll only once per press while the key is held.
            ScreenKeyboardEvents.allowKeyPress(this).register((s, event) -> {
                // Returning true lets keys other than the reroll key reach the screen.
                if (!rerollTrades$matchesRerollKey(event)) return true;
                if (!rerollTrades$rerollKeyHeld) {
                    rerollTrades$rerollKeyHeld = true;
                    rerollTrades$triggerReroll();
                }
                // This also returns false for repeats while the key is held, so the screen never
                // sees the reroll key.
                return false;
            });
            // Clear the held state when the reroll key is released.
            ScreenKeyboardEvents.allowKeyRelease(this).register((s, event) -> {
                if (rerollTrades$matchesRerollKey(event)) {
                    rerollTrades$rerollKeyHeld = false;
                    return false;
                }
                return true;
            });
        }
    }

    @Inject(method = "extractContents", at = @At("HEAD"))
    private void rerollTrades$updateState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Rendering can happen before init has created the button or before a player exists, so
        // both cases return early.
        if (minecraft == null || minecraft.player == null) return;
        if (rerollTrades$button == null) return;

        // Checked every frame, so the button follows a trade that becomes locked while the screen
        // is open.
        rerollTrades$button.active = !RerollClientHelper.isTradeLocked(menu);

        // Detect changed offers before ticking the reroll state
        rerollTrades$highlightTracker.checkForChanges(menu.getOffers());

        RerollClientHelper.tick();
    }

    @Inject(method = "extractContents", at = @At("TAIL"))
    private void rerollTrades$drawOverlays(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        rerollTrades$drawHighlights(guiGraphics);
        if (!RerollClientHelper.hasEverRerolled()) {
            RerollHintOverlay.render(guiGraphics, font, width);
        }
    }

    @Unique
    private void rerollTrades$drawHighlights(GuiGraphicsExtractor guiGraphics) {
        float alpha = rerollTrades$highlightTracker.getHighlightAlpha();
        // Once the highlight has faded to zero, nothing is drawn.
        if (alpha <= 0) return;

        // The alpha is scaled to 0 to 255 and put in the top byte; for example, alpha 0.5 gives
        // 127, which is 0x7F, and the colour is 0x7F55FF55.
        int color = ((int) (alpha * 255) << 24) | 0x55FF55;

        // The cast through Object is needed because the mixin class is not a MerchantScreen at
        // compile time, though at run time this is one.
        MerchantScreen screen = (MerchantScreen) (Object) this;
        for (MerchantScreen.TradeOfferButton tradeOfferButton : screen.tradeOfferButtons) {
            if (!tradeOfferButton.visible) continue;
            // getIndex is the row on screen, so scrollOff is added to get the offer index; for
            // example, row 2 with scrollOff 3 checks offer 5.
            int offerIndex = tradeOfferButton.getIndex() + screen.scrollOff;
            if (rerollTrades$highlightTracker.isChanged(offerIndex)) {
                guiGraphics.fill(
                        tradeOfferButton.getX(),
                        tradeOfferButton.getY(),
                        tradeOfferButton.getX() + tradeOfferButton.getWidth(),
                        tradeOfferButton.getY() + tradeOfferButton.getHeight(),
                        color
                );
            }
        }
    }
}
