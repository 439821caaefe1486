// Stand-in for Minecraft's EntityType (the host is not available here): an entity's kind and how to make one.
package net.minecraft.entity;

import java.util.function.Function;

import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.StrayEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.world.World;

/**
 * Only six types exist. The player type has no factory, so func_200721_a throws a
 * NullPointerException for it, where Minecraft's create returns null.
 */
public class EntityType<T extends Entity> {
	public static final EntityType<ZombieEntity> field_200725_aD = new EntityType<>("zombie", ZombieEntity::new);
	public static final EntityType<SkeletonEntity> field_200741_ag = new EntityType<>("skeleton", SkeletonEntity::new);
	public static final EntityType<StrayEntity> field_200750_ap = new EntityType<>("stray", StrayEntity::new);
	public static final EntityType<CreeperEntity> field_200797_k = new EntityType<>("creeper", CreeperEntity::new);
	public static final EntityType<CowEntity> field_200796_j = new EntityType<>("cow", CowEntity::new);
	public static final EntityType<Entity> field_200729_aH = new EntityType<>("player", null);
	private final String name;
	private final Function<World, T> factory;

	private EntityType(String name, Function<World, T> factory) {
		this.name = name;
		this.factory = factory;
	}

	public T func_200721_a(World world) {
		return factory.apply(world);
	}

	public String getName() {
		return name;
	}
}
