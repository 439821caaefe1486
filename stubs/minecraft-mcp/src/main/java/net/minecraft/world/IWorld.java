// Stand-in for Minecraft's IWorld (the host is not available here).
package net.minecraft.world;

public interface IWorld {
	boolean func_201670_d();
}
