// Stand-in for Minecraft's Player: hands, inventory and game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory();
    public boolean creative;

    protected Player(EntityType<?> type, Level level) {
        super(type, level);
        eyeHeight = 1.62F;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        // The off hand always gives an empty stack here, where Minecraft returns the item held in
        // the off hand.
        return hand == InteractionHand.MAIN_HAND ? inventory.items[inventory.selected] : ItemStack.EMPTY;
    }

    public boolean m_7500_() {
        return creative;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_36176_(ItemStack stack, boolean traceItem) {
        System.out.println("[world] " + stack + " dropped at " + m_20183_());
    }
}
