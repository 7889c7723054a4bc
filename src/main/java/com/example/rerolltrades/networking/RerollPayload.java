/*
 * Defines a custom packet payload with no fields, registered under the rerolltrades:reroll_trades
 * type, so the packet's arrival alone is the message.
 */
package com.example.rerolltrades.networking;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record RerollPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<RerollPayload> ID = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("rerolltrades", "reroll_trades")
    );

    /**
     * A unit codec writes no bytes and always decodes to this single shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RerollPayload> CODEC = StreamCodec.unit(new RerollPayload());

    @Override
    public CustomPacketPayload.Type<RerollPayload> type() {
        return ID;
    }
}
