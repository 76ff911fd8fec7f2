// Stand-in for Minecraft's MenuType.
package net.minecraft.world.inventory;

/**
 * These carry no menu factory, unlike Minecraft's.
 */
public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x1 = new MenuType<>(), GENERIC_9x2 = new MenuType<>(), GENERIC_9x3 = new MenuType<>(),
            GENERIC_9x4 = new MenuType<>(), GENERIC_9x5 = new MenuType<>(), GENERIC_9x6 = new MenuType<>();
}
