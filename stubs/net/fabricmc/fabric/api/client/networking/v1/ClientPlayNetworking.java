// Stand-in of Fabric API's ClientPlayNetworking: sends a payload through its codec to the server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {

    /**
     * Encodes and decodes the payload with its registered codec, then hands it to the receiver on this
     * thread with the client's server-side player, as the connection would.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(CustomPacketPayload payload) {
        StreamCodec codec = PayloadTypeRegistry.serverboundPlay().codecs.get(payload.type());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        CustomPacketPayload received = (CustomPacketPayload) codec.decode(buf);
        ServerPlayNetworking.PlayPayloadHandler handler = ServerPlayNetworking.RECEIVERS.get(payload.type());
        if (handler != null) {
            handler.receive(received, new ServerPlayNetworking.Context(Minecraft.getInstance().getConnection().player()));
        }
    }
}
