// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.world.level.storage;

/** A place in the world folder, by its path relative to that folder. */
public record LevelResource(String path) {
    /** The world folder itself. */
    public static final LevelResource f_78182_ = new LevelResource(".");
}
