// Stand-in for Minecraft's LivingEntity (the host is not available here): keeps attributes with
// base and modifiers, health within max health, effects and equipment.
package net.minecraft.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Adding an effect always succeeds and keeps whichever instance has the higher amplifier, where
 * Minecraft combines the two. Eating only shrinks the stack by one. The kill command sets health
 * to 0 and posts LivingDeathEvent directly instead of dealing out-of-world damage.
 */
public abstract class LivingEntity extends Entity {
	private final Map<Attribute, ModifiableAttributeInstance> attributes = new LinkedHashMap<>();
	private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
	private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
	private float health;

	protected LivingEntity(EntityType<?> type, World world, double maxHealth) {
		super(type, world);
		setBase(Attributes.field_233818_a_, maxHealth);
		setBase(Attributes.field_233820_c_, 0);
		health = (float) maxHealth;
	}

	protected void setBase(Attribute attribute, double base) {
		attributes.computeIfAbsent(attribute, a -> new ModifiableAttributeInstance(a, base)).func_111128_a(base);
	}

	public ModifiableAttributeInstance func_110148_a(Attribute attribute) {
		return attributes.get(attribute);
	}

	public float func_110143_aJ() {
		return health;
	}

	public void func_70606_j(float value) {
		health = Math.max(0, Math.min(value, func_110138_aP()));
	}

	public float func_110138_aP() {
		return (float) func_110148_a(Attributes.field_233818_a_).func_111126_e();
	}

	public boolean func_195064_c(EffectInstance effect) {
		effects.merge(effect.func_188419_a(), effect, (old, now) -> now.func_76458_c() >= old.func_76458_c() ? now : old);
		return true;
	}

	public Collection<EffectInstance> func_70651_bq() {
		return effects.values();
	}

	public ItemStack func_184582_a(EquipmentSlotType slot) {
		return equipment.getOrDefault(slot, ItemStack.field_190927_a);
	}

	public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack func_213357_a(World world, ItemStack food) {
		food.func_190918_g(1);
		return food;
	}

	@Override
	public void func_174812_G() {
		func_70606_j(0);
		func_70645_a(DamageSource.field_76380_i);
		super.func_174812_G();
	}

	public void func_70645_a(DamageSource cause) {
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause));
	}
}
