// Stand-in for Minecraft's LivingEntity (the host is not available here): attributes, health, effects, equipment.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;

	public LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
		type.attributes().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(attribute, value)));
		health = m_21233_();
	}

	/** getAttribute: null when this type has no such attribute. */
	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.get(attribute);
	}

	/** getMaxHealth */
	public float m_21233_() {
		return (float) m_21051_(Attributes.f_22276_).m_22135_();
	}

	/** getHealth */
	public float m_21223_() {
		return health;
	}

	/** setHealth: kept between 0 and the max health. */
	public void m_21153_(float value) {
		health = Math.max(0.0F, Math.min(value, m_21233_()));
	}

	/** addEffect: an effect already there is replaced only by a stronger or, at the same strength, longer one. */
	public boolean m_7292_(MobEffectInstance effect) {
		MobEffectInstance old = effects.get(effect.effect());
		if (old != null && (effect.amplifier() < old.amplifier() || effect.amplifier() == old.amplifier() && effect.duration() <= old.duration()))
			return false;
		effects.put(effect.effect(), effect);
		return true;
	}

	/** getActiveEffects */
	public Collection<MobEffectInstance> m_21220_() {
		return effects.values();
	}

	/** getItemBySlot */
	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	/** setItemSlot */
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}
}
