// Stand-in for Minecraft's Item (the host is not available here).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

public class Item {
	public final Properties properties;

	public Item(Properties properties) {
		this.properties = properties;
	}

	/** getUseAnimation: food is eaten. */
	public UseAnim m_6164_(ItemStack stack) {
		return properties.food != null ? UseAnim.EAT : UseAnim.NONE;
	}

	/** finishUsingItem: food that is eaten is used up. */
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		// Only the count drops here, unlike Minecraft, where eating also feeds the eater, gives
		// the food's effects and leaves a creative player's stack whole.
		if (properties.food != null)
			stack.m_41774_(1);
		return stack;
	}

	@Override
	public String toString() {
		return Items.REGISTRY.entrySet().stream().filter(e -> e.getValue() == this).map(e -> e.getKey().toString()).findFirst().orElse("?");
	}

	public static class Properties {
		public CreativeModeTab tab;
		public int maxStackSize = 64;
		public Rarity rarity = Rarity.COMMON;
		public FoodProperties food;

		/** tab */
		public Properties m_41491_(CreativeModeTab value) {
			tab = value;
			return this;
		}

		/** stacksTo */
		public Properties m_41487_(int value) {
			maxStackSize = value;
			return this;
		}

		/** rarity */
		public Properties m_41497_(Rarity value) {
			rarity = value;
			return this;
		}

		/** food */
		public Properties m_41489_(FoodProperties value) {
			food = value;
			return this;
		}
	}
}
