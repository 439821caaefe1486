/*
 * Contributes a stackable food item registered as heart_container whose use plays the eating
 * action. When eating finishes, the normal item logic runs first, then the eater's position, world
 * and entity go to HeartContainerEffectProcedure.
 */
package net.valronia.tantrum.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.item.UseAction;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;
import net.valronia.tantrum.TantrumModElements;
import net.valronia.tantrum.procedures.HeartContainerEffectProcedure;

@TantrumModElements.ModElement.Tag
public class HeartContainerItem extends TantrumModElements.ModElement {
	/**
	 * Forge's ObjectHolder fills this field with the registered item after registration; until
	 * then it reads null.
	 */
	@ObjectHolder("tantrum:heart_container")
	public static final Item item = null;

	public HeartContainerItem(TantrumModElements instance) {
		super(instance, 8);
	}

	@Override
	public void initElements() {
		// A supplier is added rather than an item, so the item is only built when the element list
		// is consumed.
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78026_f).func_200917_a(64).func_208103_a(Rarity.EPIC)

					.func_221540_a((new Food.Builder())

							.func_221456_a(0)

							.func_221454_a(0f)

							.func_221455_b()

							.func_221453_d()));
			// This name must match the path in the ObjectHolder id above, or the field stays null.
			setRegistryName("heart_container");
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.EAT;
		}

		@Override
		public ItemStack func_77654_b(ItemStack itemstack, World world, LivingEntity entity) {
			// Calling super first lets the standard finish-eating handling run before the
			// procedure; its returned stack is passed back unchanged.
			ItemStack retval = super.func_77654_b(itemstack, world, entity);
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			{
				Map<String, Object> dependencies = new HashMap<>();
				dependencies.put("x", x);
				dependencies.put("y", y);
				dependencies.put("z", z);
				dependencies.put("world", world);
				dependencies.put("entity", entity);
				HeartContainerEffectProcedure.executeProcedure(dependencies);
			}
			return retval;
		}
	}
}
