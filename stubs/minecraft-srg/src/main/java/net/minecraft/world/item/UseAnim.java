// Stand-in for Minecraft's UseAnim (the host is not available here).
package net.minecraft.world.item;

public enum UseAnim {
	NONE, EAT, DRINK, BLOCK, BOW
}
