// Stand-in for Minecraft's PlayerEntity (the host is not available here): its armor and held item
// live in its inventory.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

/**
 * The inventory's one main slot serves as the held item. func_146105_b ignores its actionBar flag
 * and sends the message as an ordinary one.
 */
public abstract class PlayerEntity extends LivingEntity {
	public final PlayerInventory field_71071_by = new PlayerInventory();
	private final String name;

	protected PlayerEntity(World world, String name) {
		super(EntityType.field_200729_aH, world, 20);
		this.name = name;
		setBase(Attributes.field_233823_f_, 1);
	}

	@Override
	public ITextComponent func_200200_C_() {
		return new StringTextComponent(name);
	}

	public void func_146105_b(ITextComponent message, boolean actionBar) {
		func_145747_a(message, new UUID(0, 0));
	}

	@Override
	public ItemStack func_184582_a(EquipmentSlotType slot) {
		if (slot == EquipmentSlotType.MAINHAND)
			return field_71071_by.field_70462_a[0];
		return slot.func_188453_a() == EquipmentSlotType.Group.ARMOR ? field_71071_by.field_70460_b.get(slot.func_188454_b()) : super.func_184582_a(slot);
	}

	@Override
	public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
		if (slot == EquipmentSlotType.MAINHAND)
			field_71071_by.field_70462_a[0] = stack;
		else if (slot.func_188453_a() == EquipmentSlotType.Group.ARMOR)
			field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
		else
			super.func_184201_a(slot, stack);
	}

	@Override
	public void func_174812_G() {
		func_70606_j(0);
		func_70645_a(DamageSource.field_76380_i);
	}
}
