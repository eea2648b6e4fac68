// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

/** A crafting recipe; the mod rewrites its result field in place. */
public class ShapelessRecipe implements Recipe<Object> {
    private final ItemStack result;

    public ShapelessRecipe(ItemStack result) {
        this.result = result;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }
}
