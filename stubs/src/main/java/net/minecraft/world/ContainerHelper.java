// Stand-in for Minecraft's ContainerHelper.
package net.minecraft.world;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ContainerHelper {
    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) {
            CompoundTag item = new CompoundTag();
            // Writes an int Slot with only id and count; Minecraft writes a byte Slot and the
            // stack's full data.
            item.putInt("Slot", i); item.putString("id", BuiltInRegistries.ITEM.getKey(items.get(i).getItem()).toString()); item.putInt("count", items.get(i).getCount());
            list.add(item);
        }
        tag.put("Items", list);
        return tag;
    }

    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        for (Tag raw : tag.getList("Items", Tag.TAG_COMPOUND)) {
            CompoundTag item = (CompoundTag) raw;
            if (item.getInt("Slot") < items.size()) items.set(item.getInt("Slot"), new ItemStack(Items.get(item.getString("id")), item.getInt("count")));
        }
    }
}
