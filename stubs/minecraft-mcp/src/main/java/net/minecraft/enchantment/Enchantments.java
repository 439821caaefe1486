// Stand-in for Minecraft's Enchantments (the host is not available here).
package net.minecraft.enchantment;

import java.util.Map;

import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;

public class Enchantments {
	public static final Enchantment field_185309_u = new Enchantment(new ResourceLocation("power"), 5, s -> s.func_77973_b() == Items.field_151031_f);
	public static final Map<ResourceLocation, Enchantment> BY_NAME = Map.of(new ResourceLocation("power"), field_185309_u);
}
