// Stand-in for Minecraft's Rarity (the host is not available here).
package net.minecraft.item;

public enum Rarity {
	COMMON, UNCOMMON, RARE, EPIC
}
