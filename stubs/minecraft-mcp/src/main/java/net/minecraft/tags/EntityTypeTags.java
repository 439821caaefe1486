// Stand-in for Minecraft's EntityTypeTags (the host is not available here). The stand-in server
// loads no data packs, so the collection holds no tags.
package net.minecraft.tags;

import java.util.Map;

import net.minecraft.entity.EntityType;

public class EntityTypeTags {
	private static final ITagCollection<EntityType<?>> COLLECTION = new ITagCollection<>(Map.of());

	public static ITagCollection<EntityType<?>> func_219762_a() {
		return COLLECTION;
	}
}
