/*
 * Draws a dark bordered box in the top-right corner holding an emerald icon, a translated title
 * and a hint line naming the reroll key's current display name. The layout is recomputed from font
 * metrics and screen width on each render call; only the icon stack is cached. render reads the
 * key mapping from VillagerRerollClient, so it must run only after client initialisation has
 * registered it.
 */
package com.example.rerolltrades;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Always-visible hint shown until the player has successfully rerolled once.
 */
public final class RerollHintOverlay {

    private static final int MARGIN = 6;
    private static final int PADDING = 4;
    private static final int ICON_SIZE = 16;
    private static final int LINE_GAP = 2;

    private static final int BORDER_COLOR = 0xFF000000;
    private static final int BACKGROUND_COLOR = 0xF0101010;
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int HINT_COLOR = 0xFFAAAAAA;

    private static ItemStack icon;

    private RerollHintOverlay() {
    }

    /**
     * Creates the emerald stack on first use and reuses it on later frames.
     */
    private static ItemStack icon() {
        if (icon == null) {
            icon = new ItemStack(Items.EMERALD);
        }
        return icon;
    }

    public static void render(GuiGraphicsExtractor extractor, Font font, int screenWidth) {
        Component title = Component.translatable("hint.rerolltrades.title");
        String keyName = VillagerRerollClient.getRerollKey().getTranslatedKeyMessage().getString();
        Component hint = Component.translatable("hint.rerolltrades.hint", keyName);

        int textWidth = Math.max(font.width(title), font.width(hint));

        // The content is as tall as the taller of the icon and the two text lines with their gap;
        // with a line height of 9 that is 9*2+2 = 20, so the icon is offset (20-16)/2 = 2 down to
        // centre it.
        int contentHeight = Math.max(ICON_SIZE, font.lineHeight * 2 + LINE_GAP);
        int boxWidth = PADDING * 2 + ICON_SIZE + PADDING + textWidth;
        int boxHeight = PADDING * 2 + contentHeight;
        // Right-aligns the box MARGIN pixels from the edge, but clamps it so it never starts left
        // of MARGIN on narrow screens.
        int x = Math.max(MARGIN, screenWidth - boxWidth - MARGIN);
        int y = MARGIN;

        // The border is filled one pixel larger on every side and then covered by the background,
        // leaving a one-pixel outline.
        extractor.fill(x - 1, y - 1, x + boxWidth + 1, y + boxHeight + 1, BORDER_COLOR);
        extractor.fill(x, y, x + boxWidth, y + boxHeight, BACKGROUND_COLOR);

        extractor.item(icon(), x + PADDING, y + PADDING + (contentHeight - ICON_SIZE) / 2);

        int textX = x + PADDING + ICON_SIZE + PADDING;
        int textTop = y + PADDING + (contentHeight - (font.lineHeight * 2 + LINE_GAP)) / 2;
        extractor.text(font, title, textX, textTop, TITLE_COLOR);
        extractor.text(font, hint, textX, textTop + font.lineHeight + LINE_GAP, HINT_COLOR);
    }
}
