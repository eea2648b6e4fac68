// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the consumer to the event type it takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Subscribes each @SubscribeEvent method of the object to the event type it takes. */
    void register(Object target);

    /** Host side: hands the event to every listener of a type the event is. */
    void post(Event event);
}
