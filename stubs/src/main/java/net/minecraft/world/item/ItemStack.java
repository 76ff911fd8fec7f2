// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Only an item and count, with no components or stack limit, unlike Minecraft's.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public Item getItem() { return item; }
    public int getCount() { return count; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public void shrink(int amount) { count -= amount; }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int amount) { return item == null || amount <= 0 ? EMPTY : new ItemStack(item, amount); }
    @Override public String toString() { return isEmpty() ? "nothing" : count + " " + BuiltInRegistries.ITEM.getKey(item); }
}
