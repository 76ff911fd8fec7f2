// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) { this.containerId = containerId; }
    public abstract boolean stillValid(Player player);
    /**
     * Does nothing here, unlike Minecraft's slot click handling.
     */
    public void clicked(int slot, int button, ClickType type, Player player) {}
    public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }
    public void removed(Player player) {}
}
