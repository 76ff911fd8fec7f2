// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) { this.block = block; }
    public Block getBlock() { return block; }

    @Override public InteractionResult useOn(ServerPlayer player, BlockPos pos, Direction face, ItemStack stack) {
        if (!place(player.level(), pos.relative(face), player)) return InteractionResult.FAIL;
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    /** Places the block where there is air; a door takes the block above too. A null entity is placement by no one, such as a dispenser. */
    public boolean place(Level level, BlockPos pos, Entity entity) {
        List<BlockPos> spots = block == Blocks.OAK_DOOR ? List.of(pos, pos.above()) : List.of(pos);
        // Only air is replaced here, where Minecraft also places into replaceable blocks such as
        // water or grass.
        if (!spots.stream().allMatch(p -> level.getBlockState(p).isAir())) return false;
        List<BlockSnapshot> snapshots = spots.stream().map(p -> BlockSnapshot.create(level, p)).toList();
        BlockEvent.EntityPlaceEvent event = spots.size() > 1 ? new BlockEvent.EntityMultiPlaceEvent(snapshots, entity) : new BlockEvent.EntityPlaceEvent(snapshots.get(0), entity);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
        spots.forEach(p -> level.setBlock(p, block.defaultBlockState()));
        return true;
    }
}
