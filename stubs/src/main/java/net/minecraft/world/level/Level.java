// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public final boolean isClientSide = false;
    public final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    public static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(name)); }
    public ResourceKey<Level> dimension() { return dimension; }
    public abstract net.minecraft.server.MinecraftServer getServer();
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    // The stand-in world is generated everywhere, so every chunk within the build height counts as loaded.
    public boolean hasChunkAt(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state); }
    public boolean removeBlock(BlockPos pos) { return setBlock(pos, Blocks.AIR.defaultBlockState()); }

    /** Replaces the block; its old block entity goes and the new block's own one is made. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.setRemoved();
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity entity = state.getBlock().newBlockEntity(pos, state);
        if (entity != null) { entity.setLevel(this); blockEntities.put(pos, entity); }
        // Always true; Minecraft returns false when nothing changes or the position is outside the
        // world.
        return true;
    }

    /** Moves a block with its block entity's data, as a piston does. */
    public void moveBlock(BlockPos from, BlockPos to) {
        CompoundTag data = new CompoundTag(); BlockState state = getBlockState(from);
        if (getBlockEntity(from) != null) getBlockEntity(from).saveAdditional(data);
        removeBlock(from); setBlock(to, state);
        if (getBlockEntity(to) != null) getBlockEntity(to).loadAdditional(data);
    }

    /** Everything within the radius is offered to ExplosionEvent.Detonate; what is left in its lists is destroyed. */
    public ExplosionEvent.Detonate explode(Vec3 center, float radius) {
        List<BlockPos> hit = new ArrayList<>(blocks.keySet());
        hit.removeIf(p -> Vec3.atCenterOf(p).distanceToSqr(center) > radius * radius);
        List<Entity> struck = new ArrayList<>(entities);
        struck.removeIf(e -> e.position().distanceToSqr(center) > radius * radius);
        ExplosionEvent.Detonate event = NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, hit, struck));
        event.getAffectedBlocks().forEach(this::removeBlock);
        // Every struck entity takes a flat 4 times radius, so radius 3 deals 12, where Minecraft
        // scales damage by distance and exposure.
        event.getAffectedEntities().forEach(e -> e.hurt(new DamageSource(null), 4 * radius));
        return event;
    }

    public ListTag save() {
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag tag = new CompoundTag(); BlockEntity entity = blockEntities.get(pos);
            tag.putLong("Pos", pos.asLong()); tag.putString("Id", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            tag.putString("Facing", state.facing().getName());
            if (entity != null) { CompoundTag data = new CompoundTag(); entity.saveAdditional(data); tag.put("Entity", data); }
            list.add(tag);
        });
        return list;
    }

    public void load(ListTag list) {
        for (Tag raw : list) {
            CompoundTag tag = (CompoundTag) raw; BlockPos pos = BlockPos.of(tag.getLong("Pos"));
            setBlock(pos, Blocks.get(tag.getString("Id")).defaultBlockState().facing(net.minecraft.core.Direction.byName(tag.getString("Facing"))));
            if (getBlockEntity(pos) != null) getBlockEntity(pos).loadAdditional(tag.getCompound("Entity"));
        }
    }
}
