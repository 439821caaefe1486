/*
 * Makes an eat-animated item whose finished use, after the inherited step returns, hands the
 * world, the user's x, y, z position and the user to HeartContainerEffectProcedure.execute, then
 * returns the stack super produced.
 */
package net.valronia.tantrum.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.valronia.tantrum.procedures.HeartContainerEffectProcedure;

public class HeartContainerItem extends Item {
	public HeartContainerItem() {
		// One Properties builder carries every item setting; a nested FoodProperties builder,
		// given 0 and 0f, forms the food part.
		super(new Item.Properties().m_41491_(CreativeModeTab.f_40755_).m_41487_(64).m_41497_(Rarity.EPIC)
				.m_41489_((new FoodProperties.Builder()).m_38760_(0).m_38758_(0f).m_38757_().m_38767_()));
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		// The eating animation is returned for any stack, since the argument is not looked at.
		return UseAnim.EAT;
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		// Super runs first so normal food consumption happens. Its returned stack is passed back
		// unchanged after the effect.
		ItemStack retval = super.m_5922_(itemstack, world, entity);
		// Read after super returns, these give the user's position at the moment use finishes.
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		// This runs on whichever side calls m_5922_, as nothing here checks the side.
		HeartContainerEffectProcedure.execute(world, x, y, z, entity);
		return retval;
	}
}
