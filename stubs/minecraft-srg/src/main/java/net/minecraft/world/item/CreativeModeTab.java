// Stand-in for Minecraft's CreativeModeTab (the host is not available here).
package net.minecraft.world.item;

public record CreativeModeTab(String name) {
	/** TAB_FOOD */
	public static final CreativeModeTab f_40755_ = new CreativeModeTab("food");
}
