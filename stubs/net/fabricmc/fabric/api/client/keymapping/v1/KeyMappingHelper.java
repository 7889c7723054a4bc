// Stand-in of Fabric API's KeyMappingHelper: adds a mod's key mapping to the game's key list.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        Minecraft.getInstance().keyMappings.add(keyMapping);
        return keyMapping;
    }
}
