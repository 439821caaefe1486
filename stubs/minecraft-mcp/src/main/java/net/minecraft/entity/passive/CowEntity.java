// Stand-in for Minecraft's CowEntity (the host is not available here).
package net.minecraft.entity.passive;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class CowEntity extends AgeableEntity {
	public CowEntity(World world) {
		super(EntityType.field_200796_j, world, 10);
	}
}
