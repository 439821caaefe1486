// Stand-in for Minecraft's Direction (the host is not available here).
package net.minecraft.core;

public enum Direction {
	DOWN, UP, NORTH, SOUTH, WEST, EAST;

	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

	/** fromYRot: the horizontal direction a rotation faces. */
	public static Direction m_122364_(double yRot) {
		return BY_2D[(int) Math.floor(yRot / 90.0D + 0.5D) & 3];
	}
}
