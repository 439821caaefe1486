// Stand-in for Minecraft's Creeper (the host is not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	public Creeper(EntityType<?> type, Level level) {
		super(type, level);
	}
}
