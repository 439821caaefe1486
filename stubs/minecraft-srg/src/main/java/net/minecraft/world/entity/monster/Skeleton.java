// Stand-in for Minecraft's Skeleton (the host is not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
	public Skeleton(EntityType<?> type, Level level) {
		super(type, level);
	}
}
