// Stand-in of Minecraft's Screen: size, widgets, clicks, and keys that Fabric's keyboard events may consume first.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;

public abstract class Screen {
    /**
     * The listeners are public fields on this screen, whereas Fabric's API gets a screen's
     * key-press event through ScreenKeyboardEvents.allowKeyPress(screen).
     */
    public final Event<ScreenKeyboardEvents.AllowKeyPress> allowKeyPress = new Event<>();
    public final Event<ScreenKeyboardEvents.AllowKeyRelease> allowKeyRelease = new Event<>();
    private final List<Button> widgets = new ArrayList<>();
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    /**
     * Runs on opening and again on every resize: the widgets are built anew.
     */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        minecraft = Minecraft.getInstance();
        font = minecraft.font;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        widgets.forEach(widget -> widget.extract(graphics, font));
    }

    public void mouseClicked(double mouseX, double mouseY) {
        for (Button widget : widgets) {
            if (widget.active && widget.visible && widget.isMouseOver(mouseX, mouseY)) {
                widget.onPress();
                return;
            }
        }
    }

    public void keyPressed(KeyEvent event) {
        for (ScreenKeyboardEvents.AllowKeyPress listener : allowKeyPress.listeners) {
            if (!listener.allowKeyPress(this, event)) return;
        }
        // The key is only printed, whereas the real Screen closes on Escape and passes keys to the
        // focused widget.
        System.out.println("screen: key " + event.key() + " pressed");
    }

    public void keyReleased(KeyEvent event) {
        for (ScreenKeyboardEvents.AllowKeyRelease listener : allowKeyRelease.listeners) {
            if (!listener.allowKeyRelease(this, event)) return;
        }
        System.out.println("screen: key " + event.key() + " released");
    }
}
