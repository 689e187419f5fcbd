// Stand-in for Minecraft's ItemStack: an item, its count and its NBT.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private int count = 1;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }

    public boolean isEmpty() { return item == null || count <= 0; }

    public void m_41774_(int amount) { count -= amount; }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public String toString() {
        // Prints just the item's name, or "nothing", where Minecraft prints the count and then the
        // item.
        return isEmpty() ? "nothing" : item.m_7626_(this).getString();
    }
}
