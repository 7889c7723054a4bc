// Stand-in of Minecraft's RegistryFriendlyByteBuf: the bytes of one packet.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class RegistryFriendlyByteBuf extends ByteArrayOutputStream {
}
