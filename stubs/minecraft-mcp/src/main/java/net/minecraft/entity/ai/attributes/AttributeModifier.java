// Stand-in for Minecraft's AttributeModifier (the host is not available here).
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

/**
 * Ignores its operation argument, and ADDITION is the only operation.
 */
public class AttributeModifier {
	private final UUID id;
	private final String name;
	private final double amount;

	public AttributeModifier(UUID id, String name, double amount, Operation operation) {
		this.id = id;
		this.name = name;
		this.amount = amount;
	}

	public UUID func_111167_a() {
		return id;
	}

	public double func_111164_d() {
		return amount;
	}

	@Override
	public String toString() {
		return name + " +" + amount;
	}

	public enum Operation {
		ADDITION
	}
}
