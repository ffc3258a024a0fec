// Stand-in: the first stack is the one in hand.
package org.bukkit.inventory;

import java.util.ArrayList;

public class PlayerInventory extends ArrayList<ItemStack> {
    /**
     * Appends a new stack without merging or size limits, unlike Bukkit.
     */
    public void addItem(ItemStack item) { add(item); }

    public boolean containsAtLeast(ItemStack item, int amount) { return stream().filter(item::isSimilar).mapToInt(ItemStack::getAmount).sum() >= amount; }

    public void removeItem(ItemStack item) {
        for (ItemStack stack : this) {
            if (stack.isSimilar(item)) {
                int taken = Math.min(item.getAmount(), stack.getAmount());
                stack.setAmount(stack.getAmount() - taken);
                item.setAmount(item.getAmount() - taken);
            }
        }
    }
}
