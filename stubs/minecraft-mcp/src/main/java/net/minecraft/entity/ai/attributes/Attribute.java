// Stand-in for Minecraft's Attribute and RangedAttribute (the host is not available here).
package net.minecraft.entity.ai.attributes;

public class Attribute {
	private final String name;
	private final double min, max;

	public Attribute(String name, double min, double max) {
		this.name = name;
		this.min = min;
		this.max = max;
	}

	public double func_111109_a(double value) {
		return Math.max(min, Math.min(max, value));
	}

	@Override
	public String toString() {
		return "minecraft:" + name;
	}
}
