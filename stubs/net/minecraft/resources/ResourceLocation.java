// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.resources;

public class ResourceLocation {
    /** namespace:path, the namespace being minecraft when none is given. */
    private final String id;

    public ResourceLocation(String id) {
        this.id = id.contains(":") ? id : "minecraft:" + id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
