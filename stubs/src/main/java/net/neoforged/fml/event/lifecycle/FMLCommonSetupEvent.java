// Stand-in for NeoForge's FMLCommonSetupEvent.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing here; NeoForge's returns a future.
     */
    public void enqueueWork(Runnable task) { work.add(task); }
    public void runQueuedWork() { work.forEach(Runnable::run); }
}
