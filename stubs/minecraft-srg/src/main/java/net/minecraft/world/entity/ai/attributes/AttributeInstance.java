// Stand-in for Minecraft's AttributeInstance (the host is not available here): a base value and modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
	public final Attribute attribute;
	public final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
	private double baseValue;

	public AttributeInstance(Attribute attribute, double baseValue) {
		this.attribute = attribute;
		this.baseValue = baseValue;
	}

	/** setBaseValue */
	public void m_22100_(double value) {
		baseValue = value;
	}

	/** getBaseValue */
	public double m_22115_() {
		return baseValue;
	}

	/** getValue: base plus the added modifiers, kept within the attribute's range. */
	public double m_22135_() {
		double value = baseValue;
		for (AttributeModifier modifier : modifiers.values())
			value += modifier.amount();
		return attribute.m_6740_(value);
	}

	@Override
	public String toString() {
		return m_22135_() + (modifiers.isEmpty() ? "" : " (base " + baseValue + ", modifiers " + modifiers.values() + ")");
	}
}
