// Stand-in of Minecraft's Level: a world, on the server or the client.
package net.minecraft.world.level;

public class Level {
}
