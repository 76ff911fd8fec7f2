// Stand-in for Minecraft's HopperBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class HopperBlockEntity extends RandomizableContainerBlockEntity {
    public HopperBlockEntity(BlockPos pos, BlockState state) { super(pos, state, 5); }

    /** Returns what of the stack did not go in. */
    public static ItemStack addItem(Container from, Container to, ItemStack stack, Direction side) {
        // The from container and the side are ignored here; Minecraft's addItem also checks which
        // slots a sided target lets the stack enter from that side.
        return Container.insert(to, stack);
    }

    public static boolean addItem(Container to, ItemEntity item) {
        int before = item.getItem().getCount();
        ItemStack rest = Container.insert(to, item.getItem().copy());
        if (rest.isEmpty()) item.discard(); else item.setItem(rest);
        return rest.getCount() < before;
    }

    /** One hopper step: one item of the first stack the source lets go moves into the target. */
    public static ItemStack transfer(Container from, Container to) {
        for (int slot = 0; slot < from.getContainerSize(); slot++) {
            ItemStack stack = from.getItem(slot);
            if (stack.isEmpty() || !from.canTakeItem(to, slot, stack)) continue;
            if (addItem(from, to, stack.copyWithCount(1), Direction.DOWN).isEmpty()) { from.setItem(slot, stack.copyWithCount(stack.getCount() - 1)); return stack.copyWithCount(1); }
        }
        return ItemStack.EMPTY;
    }

    /** The container at a position; a chest beside another chest makes a double chest. */
    public static Container getContainerAt(Level level, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof Container container)) return null;
        // Any chest on any of the four sides is joined here, the first found in north, south,
        // west, east order; Minecraft joins only the two halves a chest's state marks as one
        // double chest, and also finds container entities.
        for (Direction side : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST})
            if (level.getBlockState(pos).is(Blocks.CHEST) && level.getBlockState(pos.relative(side)).is(Blocks.CHEST))
                return new CompoundContainer(container, (Container) level.getBlockEntity(pos.relative(side)));
        return container;
    }
}
