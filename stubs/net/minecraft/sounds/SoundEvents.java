// Stand-in of Minecraft's SoundEvents: the one sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent VILLAGER_YES = new SoundEvent(Identifier.withDefaultNamespace("entity.villager.yes"));
}
