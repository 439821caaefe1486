// Stand-in for Minecraft's player Inventory (the host is not available here): the armor list.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	/** armor: FEET, LEGS, CHEST, HEAD */
	public final List<ItemStack> f_35975_ = Arrays.asList(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
	private int timesChanged;

	/** setChanged */
	public void m_6596_() {
		++timesChanged;
	}
}
