// Stand-in of Minecraft's client: its player, open screen, font, key list and connection.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public LocalPlayer player;
    public Screen screen;
    public ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Null until the client has joined a world.
     */
    public ClientPacketListener getConnection() {
        return connection;
    }
}
