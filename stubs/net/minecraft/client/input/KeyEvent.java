// Stand-in of Minecraft's KeyEvent: a key press or release, by key code.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
