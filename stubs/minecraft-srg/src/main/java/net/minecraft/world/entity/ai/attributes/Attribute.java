// Stand-in for Minecraft's RangedAttribute (the host is not available here): an id, a default and a range.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue, double min, double max) {
	/** sanitizeValue: the value kept within the range. */
	public double m_6740_(double value) {
		return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
	}
}
