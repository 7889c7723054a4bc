package com.example.rerolltrades;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-side initialisation for RerollTrades.
 *
 * Registers the reroll keybinding and exposes it to
 * {@link RerollHintOverlay}.
 */
public class VillagerRerollClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(VillagerRerollMod.MOD_ID);

    private static KeyMapping rerollKey;

    @Override
    public void onInitializeClient() {
        // getRerollKey returns null until this runs, and RerollHintOverlay.render depends on it
        // being set. The default key is R (GLFW key code 82), in the MISC category.
        rerollKey = KeyMappingHelper.registerKeyMapping(
            new KeyMapping(
                "key.rerolltrades.reroll",
                82,
                KeyMapping.Category.MISC
            )
        );
        LOGGER.info("[RerollTrades] Client initialised — reroll keybind registered.");
    }

    /**
     * Returns the active reroll {@link KeyMapping}, or {@code null}
     * if not yet registered.
     */
    public static KeyMapping getRerollKey() {
        return rerollKey;
    }

}
