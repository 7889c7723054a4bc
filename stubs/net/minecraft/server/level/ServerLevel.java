// Stand-in of Minecraft's ServerLevel: prints the sounds and particles it sends, and draws trades from a seeded Random.
package net.minecraft.server.level;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Random random;

    public ServerLevel(long seed) {
        random = new Random(seed);
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is printed rather than sent to nearby players, and the excepted entity is
        // ignored.
        System.out.printf("sound %s at %d %d %d (%s, volume %.1f, pitch %.1f)%n", sound.location(), pos.x(), pos.y(),
                pos.z(), source, volume, pitch);
    }

    public void sendParticles(Identifier type, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        System.out.printf("particles %d %s at %.2f %.2f %.2f%n", count, type, x, y, z);
    }
}
