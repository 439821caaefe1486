// Stand-in for Minecraft's Mth (the host is not available here).
package net.minecraft.util;

public class Mth {
	/** nextDouble(random, min, max): min when min >= max, else a value in [min, max). */
	public static double m_216263_(RandomSource random, double min, double max) {
		return min >= max ? min : random.m_188500_() * (max - min) + min;
	}
}
