// Stand-in for Forge's EntityJoinWorldEvent, the 1.18.2 name of EntityJoinLevelEvent (the host is not
// available here): one event that listeners of either name receive.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityJoinWorldEvent extends EntityJoinLevelEvent {
	public EntityJoinWorldEvent(Entity entity, Level level) {
		super(entity, level);
	}

	public Level getWorld() {
		return getLevel();
	}
}
