// Stand-in for Minecraft's BucketItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Blocks;

public class BucketItem extends Item {
    @Override public InteractionResult useOn(ServerPlayer player, BlockPos pos, Direction face, ItemStack stack) {
        BlockPos target = pos.relative(face);
        if (!player.serverLevel().mayInteract(player, target)) return InteractionResult.FAIL;
        player.level().setBlock(target, Blocks.WATER.defaultBlockState());
        // Keeps the stack full; Minecraft empties the bucket.
        return InteractionResult.SUCCESS;
    }
}
