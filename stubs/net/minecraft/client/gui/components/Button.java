// Stand-in of Minecraft's Button: a widget that runs its action when clicked while active and visible.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    public boolean active = true;
    public boolean visible = true;
    private int x;
    private int y;
    private int width;
    private int height;
    private final Component message;
    private final OnPress onPress;
    private Tooltip tooltip;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Ignores active and visible, whereas Minecraft's widgets report false for an inactive or
        // hidden widget.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    /**
     * Draws the button greyed out while inactive, with its tooltip: the stand-in has no pointer to hover.
     */
    public void extract(GuiGraphicsExtractor graphics, Font font) {
        if (!visible) return;
        graphics.fill(x, y, x + width, y + height, active ? 0xFF8B8B8B : 0xFF373737);
        if (!message.getString().isEmpty()) {
            graphics.text(font, message, x + (width - font.width(message)) / 2, y + (height - 8) / 2,
                    active ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
        if (tooltip != null) {
            graphics.setTooltipForNextFrame(font, tooltip.message(), x + width, y + height);
        }
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Button button;

        Builder(Component message, OnPress onPress) {
            button = new Button(0, 0, 0, 0, message, onPress);
        }

        public Builder bounds(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            button.tooltip = tooltip;
            return this;
        }

        public Button build() {
            return button;
        }
    }
}
