// Stand-in for Minecraft's ItemGroup (the host is not available here): a creative tab.
package net.minecraft.item;

public class ItemGroup {
	public static final ItemGroup field_78026_f = new ItemGroup("food");
	private ItemGroup(String label) {
	}
}
