// Stand-in for Minecraft's ModifiableAttributeInstance (the host is not available here): a base
// value and the modifiers added to it, clamped to the attribute's range.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ModifiableAttributeInstance {
	private final Attribute attribute;
	private double base;
	private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

	public ModifiableAttributeInstance(Attribute attribute, double base) {
		this.attribute = attribute;
		this.base = base;
	}

	public double func_111125_b() {
		return base;
	}

	public void func_111128_a(double value) {
		base = value;
	}

	public AttributeModifier func_111127_a(UUID id) {
		return modifiers.get(id);
	}

	public void func_233769_c_(AttributeModifier modifier) {
		modifiers.put(modifier.func_111167_a(), modifier);
	}

	public Collection<AttributeModifier> func_225505_c_() {
		return modifiers.values();
	}

	public double func_111126_e() {
		double value = base;
		for (AttributeModifier m : modifiers.values())
			value += m.func_111164_d();
		return attribute.func_111109_a(value);
	}
}
