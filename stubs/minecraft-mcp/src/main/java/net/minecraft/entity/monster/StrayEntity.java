// Stand-in for Minecraft's StrayEntity (the host is not available here).
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class StrayEntity extends AbstractSkeletonEntity {
	public StrayEntity(World world) {
		super(EntityType.field_200750_ap, world);
	}
}
