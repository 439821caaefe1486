// Stand-in for Minecraft's Items (the host is not available here): the vanilla items the code uses.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only eleven items exist, each a plain Item with default properties, where Minecraft makes armor
 * and bows their own item classes in the combat group.
 */
public class Items {
	public static final Item field_151024_Q = register("leather_helmet");
	public static final Item field_151027_R = register("leather_chestplate");
	public static final Item field_151020_U = register("chainmail_helmet");
	public static final Item field_151023_V = register("chainmail_chestplate");
	public static final Item field_151029_X = register("chainmail_boots");
	public static final Item field_151030_Z = register("iron_chestplate");
	public static final Item field_151161_ac = register("diamond_helmet");
	public static final Item field_151163_ad = register("diamond_chestplate");
	public static final Item field_151173_ae = register("diamond_leggings");
	public static final Item field_151175_af = register("diamond_boots");
	public static final Item field_151031_f = register("bow");

	private static Item register(String name) {
		Item item = new Item(new Item.Properties()).setRegistryName(new ResourceLocation("minecraft", name));
		ForgeRegistries.ITEMS.register(item);
		return item;
	}
}
