// Stand-in for Minecraft's Stray (the host is not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Stray extends Monster {
	public Stray(EntityType<?> type, Level level) {
		super(type, level);
	}
}
