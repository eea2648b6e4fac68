// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();
    private final ResourceLocation defaultId;
    private final T defaultValue;

    public DefaultedRegistry(ResourceLocation defaultId, T defaultValue) {
        this.defaultId = defaultId;
        this.defaultValue = defaultValue;
        entries.put(defaultId, defaultValue);
    }

    /** The value registered under the id, or the default value for an id never registered. */
    public T m_7745_(ResourceLocation id) {
        return entries.getOrDefault(id, defaultValue);
    }

    /** The id the value is registered under, or the default id for a value never registered. */
    public ResourceLocation m_7981_(T value) {
        return entries.keySet().stream().filter(id -> entries.get(id) == value).findFirst().orElse(defaultId);
    }

    /** Host side: registers the value unless the id is taken, and returns what the id holds. */
    public T register(ResourceLocation id, T value) {
        return entries.computeIfAbsent(id, key -> value);
    }
}
