// Stand-in of Minecraft's Player: its open menu, and the action bar its messages show on.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public AbstractContainerMenu containerMenu;

    public Player(Level level, String name) {
        super(level, name, 1.8f);
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("action bar: " + message.getString());
    }
}
