// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.core;

public class RegistryAccess {
}
