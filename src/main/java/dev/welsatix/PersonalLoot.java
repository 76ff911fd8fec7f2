/*
 * Keeps, for each chest position, the loot table id and seed taken from the chest, plus one saved
 * item list per player who has opened it, all stored as server saved data. intercept takes the
 * table off a block entity and records it, re-running itself on the server thread when called from
 * elsewhere. open then shows each player their own SimpleContainer built by inventory. The first
 * open rolls the table with a seed mixed from the stored seed, the player's UUID and the position;
 * later opens restore that player's saved items. Every later change to that container is copied
 * back and marks the data dirty, so save writes it out.
 */
package dev.welsatix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** Per-player loot for chests with a loot table, stored in the overworld's saved data. */
public final class PersonalLoot extends SavedData {
    /**
     * table is the loot table id as text, seed is the chest's loot seed, and players maps each
     * UUID to that player's slots; inventory writes into this map, so it has to be mutable.
     */
    public record Reward(String table, long seed, Map<UUID, List<ItemStack>> players) {}

    /**
     * Keyed by the strings from key(); intercept and inventory change this map directly.
     */
    public final Map<String, Reward> rewards = new HashMap<>();

    /**
     * Always reads the overworld's data storage, so calls from any dimension share one instance;
     * load runs when saved data exists, otherwise a new empty instance is made.
     */
    public static PersonalLoot get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(PersonalLoot::new, PersonalLoot::load), "server_works_personal_loot");
    }

    /**
     * The dimension id, a slash, then the packed position long in decimal; the dimension prefix
     * keeps equal coordinates in different dimensions apart.
     */
    public static String key(ServerLevel level, BlockPos pos) {
        return level.dimension().location() + "/" + pos.asLong();
    }

    public static PersonalLoot load(CompoundTag tag, HolderLookup.Provider lookup) {
        PersonalLoot data = new PersonalLoot();
        // A list saved with any other element type reads as empty.
        for (Tag raw : tag.getList("Rewards", Tag.TAG_COMPOUND)) {
            CompoundTag entry = (CompoundTag) raw;
            Map<UUID, List<ItemStack>> players = new HashMap<>();
            for (Tag playerRaw : entry.getList("Players", Tag.TAG_COMPOUND)) {
                CompoundTag playerTag = (CompoundTag) playerRaw;
                // Size restores the list length including empty slots, because loadAllItems fills
                // slots by index; a missing Size reads as 0 and gives an empty list.
                NonNullList<ItemStack> items =
                        NonNullList.withSize(playerTag.getInt("Size"), ItemStack.EMPTY);
                ContainerHelper.loadAllItems(playerTag, items, lookup);
                // If a UUID appears twice, the later entry replaces the earlier one; the same goes
                // for duplicate Key values below.
                players.put(playerTag.getUUID("Id"), new ArrayList<>(items));
            }
            data.rewards.put(entry.getString("Key"), new Reward(entry.getString("Table"),
                    entry.getLong("Seed"), players));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        ListTag list = new ListTag();
        rewards.forEach((key, reward) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("Key", key);
            entry.putString("Table", reward.table);
            entry.putLong("Seed", reward.seed);
            ListTag players = new ListTag();
            reward.players.forEach((id, items) -> {
                CompoundTag playerTag = new CompoundTag();
                playerTag.putUUID("Id", id);
                // Size is written because saveAllItems stores only non-empty slots, so the length
                // could not be worked out from the items.
                playerTag.putInt("Size", items.size());
                NonNullList<ItemStack> saved = NonNullList.withSize(items.size(), ItemStack.EMPTY);
                // The stacks are copied into a NonNullList because saveAllItems takes that type.
                for (int i = 0; i < items.size(); i++) saved.set(i, items.get(i));
                ContainerHelper.saveAllItems(playerTag, saved, lookup);
                players.add(playerTag);
            });
            entry.put("Players", players);
            list.add(entry);
        });
        tag.put("Rewards", list);
        return tag;
    }

    /**
     * Only checks for a record and never intercepts, so a chest still holding its loot table reads
     * as unknown.
     */
    public static boolean known(ServerLevel level, BlockPos pos) {
        return get(level.getServer()).rewards.containsKey(key(level, pos));
    }

    /**
     * The loot table path must start with "chests/", and the size must be a multiple of 9 from 9
     * to 54 so it maps to a 1–6 row chest menu; for example 27 passes as 3 rows, while 5 fails.
     */
    public static boolean eligible(RandomizableContainer container) {
        return Config.value(Config.LOOT) && container instanceof BlockEntity
                && container.getLootTable() != null
                && container.getLootTable().location().getPath().startsWith("chests/")
                && container.getContainerSize() >= 9 && container.getContainerSize() <= 54
                && container.getContainerSize() % 9 == 0;
    }

    /** Moves a chest's loot table into personal loot; off the server thread the work is rescheduled onto it. */
    public static boolean intercept(RandomizableContainer container) {
        // Client-side containers are never intercepted.
        if (!(container.getLevel() instanceof ServerLevel level)) return false;
        // Off the server thread, eligibility is checked now and true is returned at once, while
        // the real move is queued onto the server thread.
        if (!level.getServer().isSameThread()) {
            if (!eligible(container)) return false;
            level.getServer().execute(() -> {
                // The queued run only proceeds if the chunk is still loaded and the same block
                // entity still sits at the position.
                if (level.hasChunkAt(container.getBlockPos())
                        && level.getBlockEntity(container.getBlockPos()) == container) intercept(container);
            });
            return true;
        }
        // Once intercepted, the table is null and the container no longer counts as eligible, so
        // the answer comes from whether a record exists.
        if (!eligible(container)) return known(level, container.getBlockPos());
        PersonalLoot data = get(level.getServer());
        // putIfAbsent keeps an existing record, with its table, seed and player lists, if the
        // position was already recorded.
        data.rewards.putIfAbsent(key(level, container.getBlockPos()),
                new Reward(container.getLootTable().location().toString(),
                        container.getLootTableSeed(), new HashMap<>()));
        data.setDirty();
        // Clearing the table stops the physical chest from rolling shared loot, and setChanged
        // gets the cleared state saved.
        container.setLootTable(null);
        if (container instanceof BlockEntity entity) entity.setChanged();
        return true;
    }

    /** Intercepts any pending loot at the position and reports whether it holds personal loot. */
    public static boolean protect(ServerLevel level, BlockPos pos) {
        // hasChunkAt keeps this from loading chunks; without a loaded container only the existing
        // record is consulted.
        if (level.hasChunkAt(pos) && level.getBlockEntity(pos) instanceof RandomizableContainer container) {
            intercept(container);
        }
        return known(level, pos);
    }

    public SimpleContainer inventory(ServerPlayer player, BlockPos pos, int size) {
        ServerLevel level = player.serverLevel();
        Reward reward = rewards.get(key(level, pos));
        // A record must exist; open checks known before calling this.
        if (reward == null) throw new IllegalStateException("Unknown personal loot");
        // The block entity seen now is captured, so stillValid closes the menu if it is later
        // replaced.
        BlockEntity physical = level.getBlockEntity(pos);
        List<ItemStack> stored = reward.players.get(player.getUUID());
        class PersonalInventory extends SimpleContainer {
            /**
             * Stays false while the loot table fills the slots, so setChanged calls during the
             * roll store nothing partial.
             */
            boolean ready;
            PersonalInventory() { super(size); }

            @Override
            public boolean stillValid(Player viewer) {
                // The menu stays valid only for the owning player, in the same level, with the
                // same block entity and claim access, within 8 blocks (64 is 8 squared).
                return viewer == player && player.serverLevel() == level
                        && level.getBlockEntity(pos) == physical
                        && ChunkClaims.allowed(level, pos, viewer)
                        && viewer.distanceToSqr(Vec3.atCenterOf(pos)) <= 64.0D;
            }

            @Override
            public void startOpen(Player viewer) {
                // Open and close are passed on to the physical container so the real block reacts
                // as if it had been opened.
                if (physical instanceof Container container) container.startOpen(viewer);
            }

            @Override
            public void stopOpen(Player viewer) {
                if (physical instanceof Container container) container.stopOpen(viewer);
            }

            @Override
            public void setChanged() {
                // Each change replaces the player's list with copies of every slot, so the stored
                // items are separate from the live stacks.
                super.setChanged();
                if (ready) {
                    ArrayList<ItemStack> copy = new ArrayList<>();
                    for (int i = 0; i < size; i++) copy.add(getItem(i).copy());
                    reward.players.put(player.getUUID(), copy);
                    PersonalLoot.this.setDirty();
                }
            }
        }
        PersonalInventory out = new PersonalInventory();
        if (stored == null) {
            LootParams params = new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                    .withParameter(LootContextParams.THIS_ENTITY, player)
                    .withLuck(player.getLuck())
                    .create(LootContextParamSets.CHEST);
            // XOR-ing in both UUID halves and the packed position gives each player a different
            // but repeatable roll from the same chest record.
            level.getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.parse(reward.table))).fill(out, params, reward.seed
                    ^ player.getUUID().getMostSignificantBits() ^ player.getUUID().getLeastSignificantBits()
                    ^ pos.asLong());
        } else {
            // Only min(size, stored) slots are restored; with 54 stored and a size of 27, the
            // first 27 show, and the setChanged below stores just those 27.
            for (int i = 0; i < Math.min(size, stored.size()); i++) out.setItem(i, stored.get(i).copy());
        }
        out.ready = true;
        // Stores the player's entry right away, so the next open takes the restore branch instead
        // of rolling again.
        out.setChanged();
        return out;
    }

    /**
     * Any row count other than 1–5 gives the 6-row menu; open only passes 1–6.
     */
    public static MenuType<ChestMenu> menu(int rows) {
        return switch (rows) {
            case 1 -> MenuType.GENERIC_9x1;
            case 2 -> MenuType.GENERIC_9x2;
            case 3 -> MenuType.GENERIC_9x3;
            case 4 -> MenuType.GENERIC_9x4;
            case 5 -> MenuType.GENERIC_9x5;
            default -> MenuType.GENERIC_9x6;
        };
    }

    public static boolean open(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockEntity physical = level.getBlockEntity(pos);
        // Intercepting first means a chest that was never opened gets recorded before the known
        // check.
        if (physical instanceof RandomizableContainer random) intercept(random);
        // Keeps the vanilla canOpen rule, for example a lock, for base container block entities.
        if (physical instanceof BaseContainerBlockEntity container && !container.canOpen(player)) return false;
        if (!(physical instanceof Container container) || !known(level, pos)
                || !ChunkClaims.allowed(level, pos, player) || player.isSpectator()) return false;
        int slots = container.getContainerSize();
        // Same size rule as eligible; for example 27 slots gives a 3-row menu.
        if (slots < 9 || slots > 54 || slots % 9 != 0) return false;
        SimpleContainer inventory = get(level.getServer()).inventory(player, pos, slots);
        player.openMenu(new SimpleMenuProvider((id, playerInventory, ignored) ->
                new ChestMenu(menu(slots / 9), id, playerInventory, inventory, slots / 9) {
                    // The menu shows the personal items, but code asking it for its container gets
                    // the physical block.
                    @Override public Container getContainer() { return container; }
                }, Component.literal("Personal loot")));
        Integrations.observeVault(player, pos);
        return true;
    }
}
