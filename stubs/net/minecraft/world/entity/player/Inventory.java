// Stand-in of Minecraft's Inventory: the mod only names the type.
package net.minecraft.world.entity.player;

public class Inventory {
}
