// Stand-in for Minecraft's Items and the item registry (the host is not available here): the items in use.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Items {
	/** Every item by id; the server adds the items that mods register. */
	public static final Map<ResourceLocation, Item> REGISTRY = new LinkedHashMap<>();
	public static final Item f_42407_ = of("leather_helmet");
	public static final Item f_42408_ = of("leather_chestplate");
	public static final Item f_42411_ = of("bow");
	public static final Item f_42464_ = of("chainmail_helmet");
	public static final Item f_42465_ = of("chainmail_chestplate");
	public static final Item f_42467_ = of("chainmail_boots");
	public static final Item f_42469_ = of("iron_chestplate");
	public static final Item f_42472_ = of("diamond_helmet");
	public static final Item f_42473_ = of("diamond_chestplate");
	public static final Item f_42474_ = of("diamond_leggings");
	public static final Item f_42475_ = of("diamond_boots");

	private static Item of(String id) {
		Item item = new Item(new Item.Properties().m_41487_(1));
		REGISTRY.put(new ResourceLocation(id), item);
		return item;
	}
}
