// Stand-in for Minecraft's AgeableEntity (the host is not available here).
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.world.World;

public abstract class AgeableEntity extends LivingEntity {
	protected AgeableEntity(EntityType<?> type, World world, double maxHealth) {
		super(type, world, maxHealth);
		setBase(Attributes.field_233819_b_, 16);
	}
}
