// Stand-in for Minecraft's DispenserBlock.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlock extends Block {
    public DispenserBlock(BiFunction<BlockPos, BlockState, BlockEntity> entity) { super(0, entity); }

    public void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof Container container)) return;
        // Takes the first block item; Minecraft picks a random filled slot and dispenses any item
        // by its behaviour.
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.getItem(slot);
            if (stack.getItem() instanceof BlockItem item && !stack.isEmpty()) {
                if (item.place(level, pos.relative(state.facing()), null)) container.setItem(slot, stack.copyWithCount(stack.getCount() - 1));
                return;
            }
        }
    }
}
