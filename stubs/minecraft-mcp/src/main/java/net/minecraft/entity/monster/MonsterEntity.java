// Stand-in for Minecraft's MonsterEntity (the host is not available here).
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.world.World;

public abstract class MonsterEntity extends LivingEntity {
	protected MonsterEntity(EntityType<?> type, World world) {
		super(type, world, 20);
		setBase(Attributes.field_233819_b_, 16);
		setBase(Attributes.field_233823_f_, 2);
	}
}
