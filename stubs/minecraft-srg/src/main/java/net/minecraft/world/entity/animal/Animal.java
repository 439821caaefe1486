// Stand-in for Minecraft's Animal (the host is not available here); a cow is a plain Animal here.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Animal extends LivingEntity {
	public Animal(EntityType<?> type, Level level) {
		super(type, level);
	}
}
