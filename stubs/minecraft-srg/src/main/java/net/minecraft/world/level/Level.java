// Stand-in for Minecraft's Level (the host is not available here).
package net.minecraft.world.level;

public class Level implements LevelAccessor {
	/** isClientSide */
	public final boolean f_46443_;

	public Level(boolean isClientSide) {
		this.f_46443_ = isClientSide;
	}

	@Override
	public boolean m_5776_() {
		return f_46443_;
	}
}
