// Stand-in for Minecraft's EntityType (the host is not available here): the types the console summons,
// with their vanilla default attributes.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public record EntityType<T extends Entity>(String id, String name, Map<Attribute, Double> attributes, Set<TagKey<EntityType<?>>> tags) {
	public static final EntityType<?> PLAYER = of("player", "Player", 20, 1.0D, -1);
	public static final EntityType<?> ZOMBIE = of("zombie", "Zombie", 20, 3.0D, 35);
	public static final EntityType<?> SKELETON = of("skeleton", "Skeleton", 20, 2.0D, 16);
	public static final EntityType<?> STRAY = of("stray", "Stray", 20, 2.0D, 16);
	public static final EntityType<?> CREEPER = of("creeper", "Creeper", 20, 2.0D, 16);
	public static final EntityType<?> COW = of("cow", "Cow", 10, -1, 16);

	/** A negative value leaves that attribute out. No data pack puts a type in a tag here. */
	private static EntityType<?> of(String id, String name, double health, double attack, double follow) {
		Map<Attribute, Double> map = new LinkedHashMap<>();
		map.put(Attributes.f_22276_, health);
		map.put(Attributes.f_22278_, 0.0D);
		if (attack >= 0)
			map.put(Attributes.f_22281_, attack);
		if (follow >= 0)
			map.put(Attributes.f_22277_, follow);
		return new EntityType<>("minecraft:" + id, name, map, Set.of());
	}

	/** is(tag) */
	public boolean m_204039_(TagKey<EntityType<?>> tag) {
		return tags.contains(tag);
	}
}
