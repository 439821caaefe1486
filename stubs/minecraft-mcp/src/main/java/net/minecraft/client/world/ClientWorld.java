// Stand-in for Minecraft's ClientWorld (the host is not available here): the world of a client connected to a
// remote server. Entities join it as the server sends them, and no server ticks run on that side.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class ClientWorld extends World {
	public final List<Entity> entities = new ArrayList<>();

	public ClientWorld() {
		super(true, World.field_234918_g_);
	}

	/** The entity joins the world (the join event is posted). */
	public void addEntity(Entity entity) {
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this));
		entities.add(entity);
	}
}
