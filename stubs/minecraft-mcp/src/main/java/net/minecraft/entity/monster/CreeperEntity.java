// Stand-in for Minecraft's CreeperEntity (the host is not available here).
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class CreeperEntity extends MonsterEntity {
	public CreeperEntity(World world) {
		super(EntityType.field_200797_k, world);
	}
}
