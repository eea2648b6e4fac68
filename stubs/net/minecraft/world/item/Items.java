// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Items {
    /** Air. */
    public static final Item f_41852_ = new Item(new ResourceLocation("air"));
}
