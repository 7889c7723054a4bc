// Stand-in of Minecraft's GuiGraphicsExtractor: prints what a frame draws, with coordinates and ARGB colours.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Calls print a line instead of drawing, unlike Minecraft, which renders them.
 */
public class GuiGraphicsExtractor {

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("  fill %d,%d to %d,%d 0x%08X%n", x1, y1, x2, y2, color);
    }

    public void item(ItemStack stack, int x, int y) {
        System.out.printf("  item %s at %d,%d%n", stack, x, y);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        System.out.printf("  text \"%s\" at %d,%d 0x%08X%n", text.getString(), x, y, color);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        System.out.printf("  tooltip \"%s\" at %d,%d%n", text.getString(), x, y);
    }
}
