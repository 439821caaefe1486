// Stand-in for Minecraft's EquipmentSlot (the host is not available here).
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

	/** The index in a player's armor list (FEET 0 .. HEAD 3), -1 for the hands. */
	public int armorIndex() {
		return ordinal() - 2;
	}
}
