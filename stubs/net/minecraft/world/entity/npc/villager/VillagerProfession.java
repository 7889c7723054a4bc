// Stand-in of Minecraft's VillagerProfession: the professions' keys, and the items each sells at level 1.
package net.minecraft.world.entity.npc.villager;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class VillagerProfession {
    public static final ResourceKey<VillagerProfession> NONE = key("none");

    /**
     * The stand-in's trade table: a profession's level-1 offers sell one of these for emeralds.
     */
    public static final Map<ResourceKey<VillagerProfession>, List<Item>> TRADES = Map.of(
            NONE, List.of(),
            key("farmer"), List.of(Items.WHEAT, Items.BREAD, Items.CARROT, Items.APPLE));

    public static ResourceKey<VillagerProfession> key(String name) {
        return new ResourceKey<>(Identifier.withDefaultNamespace(name));
    }
}
