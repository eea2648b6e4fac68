// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    private final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
    }

    /** As in the host: the path of the id alone, without its namespace. */
    @Override
    public String toString() {
        return id.toString().substring(id.toString().indexOf(':') + 1);
    }
}
