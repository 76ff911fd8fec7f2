// Stand-in for Minecraft's ChestMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    /**
     * Adds no slots and does not check that the container holds rows times nine items, as
     * Minecraft's does.
     */
    public ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) { super(type, id); this.container = container; container.startOpen(inventory.player); }
    public Container getContainer() { return container; }
    // The slots show the container handed in, whatever getContainer reports.
    public Container slots() { return container; }
    public boolean stillValid(Player player) { return container.stillValid(player); }
    public void removed(Player player) { container.stopOpen(player); }

    // A click takes the slot's stack into the player's inventory; what does not fit stays.
    @Override public void clicked(int slot, int button, ClickType type, Player player) {
        ItemStack stack = container.getItem(slot);
        if (!stack.isEmpty()) container.setItem(slot, player.getInventory().addItem(stack));
    }
}
