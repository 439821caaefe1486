// Stand-in for Minecraft's LevelAccessor (the host is not available here).
package net.minecraft.world.level;

public interface LevelAccessor {
	/** isClientSide */
	boolean m_5776_();
}
