// Stand-in for Minecraft's CompoundContainer.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * startOpen and stopOpen are not passed on to the two halves here, unlike Minecraft's
 * CompoundContainer, which calls them on both.
 */
public class CompoundContainer implements Container {
    private final Container container1;
    private final Container container2;

    public CompoundContainer(Container container1, Container container2) { this.container1 = container1; this.container2 = container2; }
    public int getContainerSize() { return container1.getContainerSize() + container2.getContainerSize(); }
    private Container half(int slot) { return slot < container1.getContainerSize() ? container1 : container2; }
    private int inHalf(int slot) { return slot < container1.getContainerSize() ? slot : slot - container1.getContainerSize(); }
    public ItemStack getItem(int slot) { return half(slot).getItem(inHalf(slot)); }
    public void setItem(int slot, ItemStack stack) { half(slot).setItem(inHalf(slot), stack); }
    public void setChanged() { container1.setChanged(); container2.setChanged(); }
    public boolean stillValid(Player player) { return container1.stillValid(player) && container2.stillValid(player); }
    public boolean canPlaceItem(int slot, ItemStack stack) { return half(slot).canPlaceItem(inHalf(slot), stack); }
    public boolean canTakeItem(Container target, int slot, ItemStack stack) { return half(slot).canTakeItem(target, inHalf(slot), stack); }
}
