// Stand-in of Minecraft's ClientPacketListener: the client's connection, here to its server-side player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer player) {
}
