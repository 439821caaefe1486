// Stand-in for Minecraft's PlayerInventory (the host is not available here).
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
	public final ItemStack[] field_70462_a = {ItemStack.field_190927_a};
	public final List<ItemStack> field_70460_b = Arrays.asList(ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a);
	private int field_194017_h;

	public void func_70296_d() {
		field_194017_h++;
	}
}
