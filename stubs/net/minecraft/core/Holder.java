// Stand-in of Minecraft's Holder: a registry entry known by its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key) {

    public boolean is(ResourceKey<T> other) {
        return key.equals(other);
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.ofNullable(key);
    }
}
