// Stand-in for the host (Minecraft with Forge), not its code: only what the mod and the start example call.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Whether the stack is empty. */
    public boolean m_41619_() {
        return item == Items.f_41852_;
    }

    /** The item. */
    public Item m_41720_() {
        return item;
    }

    /** The count. */
    public int m_41613_() {
        return count;
    }

    /** A copy. */
    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }
}
