// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final ServerLevel overworld;
    private final RecipeManager recipeManager;
    private final RegistryAccess registryAccess = new RegistryAccess();

    public MinecraftServer(Path worldFolder, long seed, RecipeManager recipeManager) {
        this.worldFolder = worldFolder;
        this.overworld = new ServerLevel(seed);
        this.recipeManager = recipeManager;
    }

    /** The overworld. */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** A path in the world folder. */
    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.path()).normalize();
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }
}
