// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final SimpleContainer enderChest = new SimpleContainer(27);
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) { public boolean stillValid(Player player) { return true; } };
    public AbstractContainerMenu containerMenu = inventoryMenu;

    protected Player(Level level, GameProfile profile, Vec3 position) { super(level, profile.getName(), profile.getId(), position); this.profile = profile; }
    // Offline-mode ids, so a name keeps its id across restarts.
    public static UUID createPlayerUUID(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public SimpleContainer getEnderChestInventory() { return enderChest; }
    /**
     * Always slot 0; Minecraft uses the selected hotbar slot.
     */
    public ItemStack getMainHandItem() { return inventory.getItem(0); }
    public boolean isSpectator() { return false; }
    public float getLuck() { return 0; }

    public boolean attack(Entity target) {
        // Deals a fixed 2 damage; Minecraft's scales the hit by the player's attack damage, weapon
        // and enchantments.
        return !NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled() && target.hurt(new DamageSource(this), 2);
    }
}
