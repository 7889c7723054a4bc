// Stand-in of Minecraft's Item: a kind of item, known by its id.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record Item(Identifier id) {
}
