// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;

public final class Blocks {
    public static final List<Block> ALL = new ArrayList<>();
    /**
     * Air is registered but left out of ALL, so Items gives it no item, unlike Minecraft, which
     * has an air item.
     */
    public static final Block AIR = BuiltInRegistries.BLOCK.register("minecraft:air", new Block(0, null));
    public static final Block STONE = add("minecraft:stone", new Block(0, null)), DIRT = add("minecraft:dirt", new Block(0, null)),
            OBSIDIAN = add("minecraft:obsidian", new Block(0, null)), OAK_PLANKS = add("minecraft:oak_planks", new Block(5, null)),
            TORCH = add("minecraft:torch", new Block(0, null)), OAK_DOOR = add("minecraft:oak_door", new Block(5, null)),
            WATER = add("minecraft:water", new Block(0, null)), FIRE = add("minecraft:fire", new FireBlock()),
            NETHER_PORTAL = add("minecraft:nether_portal", new Block(0, null)), PISTON = add("minecraft:piston", new PistonBaseBlock()),
            CHEST = add("minecraft:chest", new Block(0, ChestBlockEntity::new)), HOPPER = add("minecraft:hopper", new Block(0, HopperBlockEntity::new)), DISPENSER = add("minecraft:dispenser", new DispenserBlock(DispenserBlockEntity::new));

    public static <B extends Block> B add(String id, B block) { ALL.add(block); return BuiltInRegistries.BLOCK.register(id, block); }
    public static Block get(String id) { return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id)); }
}
