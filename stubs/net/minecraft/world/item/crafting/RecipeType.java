// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.world.item.crafting;

public class RecipeType<T extends Recipe<?>> {
    /** Crafting. */
    public static final RecipeType<Recipe<?>> f_44107_ = new RecipeType<>();
}
