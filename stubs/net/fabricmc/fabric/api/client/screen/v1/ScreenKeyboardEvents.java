// Stand-in of Fabric API's ScreenKeyboardEvents: each screen's key events, asked before the screen handles a key.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {

    public static Event<AllowKeyPress> allowKeyPress(Screen screen) {
        return screen.allowKeyPress;
    }

    public static Event<AllowKeyRelease> allowKeyRelease(Screen screen) {
        return screen.allowKeyRelease;
    }

    public interface AllowKeyPress {
        boolean allowKeyPress(Screen screen, KeyEvent event);
    }

    public interface AllowKeyRelease {
        boolean allowKeyRelease(Screen screen, KeyEvent event);
    }
}
