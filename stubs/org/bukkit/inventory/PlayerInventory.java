// Stand-in.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
    public final List<ItemStack> contents = new ArrayList<>();

    public void addItem(ItemStack... items) { contents.addAll(List.of(items)); }

    public boolean containsAtLeast(ItemStack item, int amount) { return contents.stream().filter(item::isSimilar).mapToInt(ItemStack::getAmount).sum() >= amount; }

    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (ItemStack stack : contents) {
                if (stack.isSimilar(item)) {
                    int taken = Math.min(item.getAmount(), stack.getAmount());
                    stack.setAmount(stack.getAmount() - taken);
                    item.setAmount(item.getAmount() - taken);
                }
            }
        }
    }
}
