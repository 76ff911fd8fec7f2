// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;

public class Item {
    public InteractionResult useOn(ServerPlayer player, BlockPos pos, Direction face, ItemStack stack) { return InteractionResult.PASS; }
}
