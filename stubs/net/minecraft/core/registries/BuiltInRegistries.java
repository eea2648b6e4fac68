// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    /** The item registry. */
    public static final DefaultedRegistry<Item> f_257033_ =
        new DefaultedRegistry<>(new ResourceLocation("air"), Items.f_41852_);
}
