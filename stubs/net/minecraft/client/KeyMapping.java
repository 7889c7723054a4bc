// Stand-in of Minecraft's KeyMapping: a named action bound to a key code (-1 when unbound).
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private int key;

    public KeyMapping(String name, int key, Category category) {
        this.key = key;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public boolean isUnbound() {
        return key == -1;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * The key's name: its character for a printable code, else its number.
     */
    public Component getTranslatedKeyMessage() {
        return Component.literal(key > ' ' && key < 127 ? String.valueOf((char) key) : String.valueOf(key));
    }

    public enum Category {
        MISC
    }
}
