// Stand-in for Minecraft's AbstractSkeletonEntity (the host is not available here): spawns holding a bow.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.world.World;

public abstract class AbstractSkeletonEntity extends MonsterEntity {
	protected AbstractSkeletonEntity(EntityType<?> type, World world) {
		super(type, world);
		func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(Items.field_151031_f));
	}
}
