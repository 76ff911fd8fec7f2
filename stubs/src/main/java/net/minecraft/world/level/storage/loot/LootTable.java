// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;

import java.util.Random;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record LootTable(int id) {
    public void fill(Container container, LootParams params, long seed) {
        // Items are drawn from one fixed list, not from the table's pools as in Minecraft.
        Random random = new Random(seed * 31 + id);
        for (int i = 2 + random.nextInt(4); i > 0; i--)
            container.setItem(random.nextInt(container.getContainerSize()), new ItemStack(Items.LOOT.get(random.nextInt(Items.LOOT.size())), 1 + random.nextInt(8)));
    }
}
