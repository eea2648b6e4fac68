// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The global bus, which carries server events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
