// Stand-in for Minecraft's Enchantment (the host is not available here).
package net.minecraft.enchantment;

import java.util.function.Predicate;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * Built from a name, a maximum level and an item predicate, where Minecraft's Enchantment is
 * abstract.
 */
public class Enchantment {
	private final ResourceLocation name;
	private final int maxLevel;
	private final Predicate<ItemStack> applies;

	public Enchantment(ResourceLocation name, int maxLevel, Predicate<ItemStack> applies) {
		this.name = name;
		this.maxLevel = maxLevel;
		this.applies = applies;
	}

	public int func_77325_b() {
		return maxLevel;
	}

	public boolean func_92089_a(ItemStack stack) {
		return applies.test(stack);
	}

	@Override
	public String toString() {
		return name.toString();
	}
}
