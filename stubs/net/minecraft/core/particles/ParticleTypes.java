// Stand-in of Minecraft's ParticleTypes: the one particle the mod spawns, known by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final Identifier HAPPY_VILLAGER = Identifier.withDefaultNamespace("happy_villager");
}
