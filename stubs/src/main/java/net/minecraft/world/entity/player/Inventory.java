// Stand-in for Minecraft's Inventory: a player's 41 slots; slot 0 is the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) { super(41); this.player = player; }
}
