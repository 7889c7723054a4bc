// Stand-in of Minecraft's Font: 9 pixels a line, 6 a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(Component text) {
        return 6 * text.getString().length();
    }
}
