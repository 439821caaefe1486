// Stand-in for Minecraft's UseAction (the host is not available here).
package net.minecraft.item;

public enum UseAction {
	NONE, EAT
}
