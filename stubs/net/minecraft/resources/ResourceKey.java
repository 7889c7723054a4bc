// Stand-in of Minecraft's ResourceKey: the id of a registry entry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
