// Stand-in for Minecraft's ServerWorld (the host is not available here): the overworld, its
// entities and its saved data.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class ServerWorld extends World {
	private final MinecraftServer server;
	private final DimensionSavedDataManager savedData;
	private final List<Entity> entities = new ArrayList<>();

	public ServerWorld(MinecraftServer server) {
		super(false, World.field_234918_g_);
		this.server = server;
		this.savedData = new DimensionSavedDataManager();
	}

	@Override
	public MinecraftServer func_73046_m() {
		return server;
	}

	public DimensionSavedDataManager func_217481_x() {
		return savedData;
	}

	/**
	 * This always adds the entity and returns true, while in Forge a cancelled join event keeps
	 * the entity out and gives false.
	 */
	public boolean func_217376_c(Entity entity) {
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this));
		entities.add(entity);
		return true;
	}

	public List<Entity> getEntities() {
		entities.removeIf(e -> e.field_70128_L);
		return entities;
	}
}
