// Stand-in for Minecraft's ZombieEntity (the host is not available here).
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.world.World;

public class ZombieEntity extends MonsterEntity {
	public ZombieEntity(World world) {
		super(EntityType.field_200725_aD, world);
		setBase(Attributes.field_233819_b_, 35);
		setBase(Attributes.field_233823_f_, 3);
	}
}
