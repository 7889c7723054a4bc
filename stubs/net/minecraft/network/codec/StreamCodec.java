// Stand-in of Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {

    V decode(B buffer);

    void encode(B buffer, V value);

    /**
     * Writes nothing, refuses any other value, and reads back the one value.
     */
    static <B, V> StreamCodec<B, V> unit(V unit) {
        return new StreamCodec<>() {
            public V decode(B buffer) {
                return unit;
            }

            public void encode(B buffer, V value) {
                if (!value.equals(unit)) {
                    throw new IllegalStateException("Can't encode '" + value + "', expected '" + unit + "'");
                }
            }
        };
    }
}
