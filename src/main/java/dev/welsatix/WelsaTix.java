/*
 * Mod entry point: registers the server config spec and uses enqueueWork to queue
 * Integrations.install onto the main thread during common setup.
 */
package dev.welsatix;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod(WelsaTix.ID)
public final class WelsaTix {
    public static final String ID = "server_works";

    public WelsaTix(ModContainer mod) {
        mod.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        mod.getEventBus().addListener((FMLCommonSetupEvent event) ->
                event.enqueueWork(Integrations::install));
    }
}
