// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.server.level;

public class ServerLevel {
    private final long seed;

    public ServerLevel(long seed) {
        this.seed = seed;
    }

    /** The world seed. */
    public long m_7328_() {
        return seed;
    }
}
