// Stand-in of Minecraft's AbstractContainerMenu: an open menu, known to server and client by its id.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }
}
