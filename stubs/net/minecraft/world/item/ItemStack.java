// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** Whether the stack is empty. */
    public boolean m_41619_() {
        return item == Items.f_41852_;
    }

    /** The item. */
    public Item m_41720_() {
        return item;
    }

    /** A copy. */
    public ItemStack m_41777_() {
        return new ItemStack(item);
    }
}
