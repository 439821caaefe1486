// Stand-in for Minecraft's Direction (the host is not available here): the side a capability is asked for.
package net.minecraft.util;

public enum Direction {
	DOWN, UP, NORTH, SOUTH, WEST, EAST
}
