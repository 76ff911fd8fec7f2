// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final List<Item> LOOT = List.of("bread", "bone", "string", "iron_ingot", "gold_ingot", "diamond", "arrow", "emerald").stream()
            .map(name -> BuiltInRegistries.ITEM.register("minecraft:" + name, new Item())).toList();

    static {
        BuiltInRegistries.ITEM.register("minecraft:water_bucket", new BucketItem());
        // Water, fire and nether portal get block items here too, while Minecraft gives those
        // three blocks no item.
        Blocks.ALL.forEach(block -> BuiltInRegistries.ITEM.register(BuiltInRegistries.BLOCK.getKey(block).toString(), new BlockItem(block)));
    }

    public static Item get(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)); }
}
