// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    // The mod finds these two fields by reflection and replaces them.
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes = new HashMap<>();
    private Map<ResourceLocation, Recipe<?>> byName = new HashMap<>();

    /** Host side: loads a recipe, as the host does from its data packs. */
    public void add(RecipeType<?> type, ResourceLocation id, Recipe<?> recipe) {
        recipes.computeIfAbsent(type, key -> new HashMap<>()).put(id, recipe);
        byName.put(id, recipe);
    }

    /** Host side: the recipe with this id, or null. */
    public Recipe<?> byKey(ResourceLocation id) {
        return byName.get(id);
    }

    /** Host side: the recipes of this type by id. */
    public Map<ResourceLocation, Recipe<?>> byType(RecipeType<?> type) {
        return recipes.getOrDefault(type, Map.of());
    }
}
