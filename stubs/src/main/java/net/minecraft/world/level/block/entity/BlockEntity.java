// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos worldPosition;
    private Level level;
    private boolean removed;

    public BlockEntity(BlockPos pos, BlockState state) { worldPosition = pos; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    /**
     * Does nothing in this stub; in Minecraft it marks the chunk as needing a save and updates
     * comparators beside the block.
     */
    public void setChanged() {}
    public boolean isRemoved() { return removed; }
    public void setRemoved() { removed = true; }
    public void saveAdditional(CompoundTag tag) {}
    public void loadAdditional(CompoundTag tag) {}
    /** The console's words after the block id when it sets this block, such as a loot table and seed. */
    public void setUp(List<String> words) {}
}
