// Stand-in for Minecraft's ServerLevel (the host is not available here): the entities in the world.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class ServerLevel extends Level {
	public final List<Entity> entities = new ArrayList<>();
	private final MinecraftServer server;

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	/** getServer (1.19.2) */
	public MinecraftServer m_7654_() {
		return server;
	}

	/** getServer (1.18.2) */
	public MinecraftServer m_142572_() {
		return server;
	}

	/**
	 * addFreshEntity: the entity joins the level. As in Minecraft, the join event is posted before the
	 * entity is in the level, so a lookup by its UUID finds it only after the event.
	 */
	public boolean m_7967_(Entity entity) {
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this));
		entities.add(entity);
		return true;
	}
}
