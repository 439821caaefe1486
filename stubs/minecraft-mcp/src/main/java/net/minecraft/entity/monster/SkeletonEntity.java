// Stand-in for Minecraft's SkeletonEntity (the host is not available here).
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class SkeletonEntity extends AbstractSkeletonEntity {
	public SkeletonEntity(World world) {
		super(EntityType.field_200741_ag, world);
	}
}
