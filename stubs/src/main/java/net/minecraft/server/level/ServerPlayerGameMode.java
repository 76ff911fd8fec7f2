// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** A left click on a block; false when refused. */
    public boolean handleBlockBreakAction(BlockPos pos) {
        // Minecraft's version also takes the packet's action and face and returns nothing, while
        // this one only fires the left-click event and reports a refusal as false.
        return !NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos)).isCanceled();
    }

    /** Breaking a block once it has been hit; false when refused. */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, player)).isCanceled()) return false;
        return level.removeBlock(pos);
    }

    /** A right click on a block: NeoForge's event, then the block's menu, else the held item's use. */
    public InteractionResult useItemOn(ServerPlayer player, Level world, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hit.getBlockPos()));
        if (event.isCanceled()) return event.getCancellationResult();
        if (world.getBlockEntity(hit.getBlockPos()) instanceof MenuProvider menu) return player.openMenu(menu).isPresent() ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(player, hit.getBlockPos(), hit.getDirection(), stack);
    }
}
