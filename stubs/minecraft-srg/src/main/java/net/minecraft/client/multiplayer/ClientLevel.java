// Stand-in for Minecraft's ClientLevel (the host is not available here): the level of a client connected to a
// remote server. Entities join it as the server sends them, and no server ticks run on that side.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class ClientLevel extends Level {
	public final List<Entity> entities = new ArrayList<>();

	public ClientLevel() {
		super(true);
	}

	/** The entity joins the level (the join event is posted). */
	public void addEntity(Entity entity) {
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this));
		entities.add(entity);
	}
}
