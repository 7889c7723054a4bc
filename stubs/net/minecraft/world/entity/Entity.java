// Stand-in of Minecraft's Entity: a named thing at a position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final String name;
    private final float bbHeight;
    private double x;
    private double y;
    private double z;

    public Entity(Level level, String name, float bbHeight) {
        this.level = level;
        this.name = name;
        this.bbHeight = bbHeight;
    }

    public Level level() {
        return level;
    }

    /**
     * Gives the name passed in as literal text, whereas the real Entity gives its custom name or
     * its type's translated name.
     */
    public Component getName() {
        return Component.literal(name);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getBbHeight() {
        return bbHeight;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
