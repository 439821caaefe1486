// Stand-in for Minecraft's CommandSource (the host is not available here): who runs a command, where,
// and at which permission level.
package net.minecraft.command;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

/**
 * Ignores the rotation, name and display name passed to the constructor, unlike Minecraft's
 * CommandSource, which keeps them; func_197021_a takes only the message and sends it to the source
 * alone, with none of Minecraft's logging to operators.
 */
public class CommandSource {
	private final ICommandSource source;
	private final Vector3d pos;
	private final ServerWorld world;
	private final int permissionLevel;
	private final MinecraftServer server;
	private final Entity entity;
	private boolean feedbackDisabled;

	public CommandSource(ICommandSource source, Vector3d pos, Vector2f rotation, ServerWorld world, int permissionLevel, String name, ITextComponent displayName,
			MinecraftServer server, Entity entity) {
		this.source = source;
		this.pos = pos;
		this.world = world;
		this.permissionLevel = permissionLevel;
		this.server = server;
		this.entity = entity;
	}

	public CommandSource func_197031_a() {
		CommandSource copy = new CommandSource(source, pos, null, world, permissionLevel, null, null, server, entity);
		copy.feedbackDisabled = true;
		return copy;
	}
	public boolean func_197034_c(int level) {
		return permissionLevel >= level;
	}

	public ServerWorld func_197023_e() {
		return world;
	}

	public Vector3d func_197036_d() {
		return pos;
	}

	public Entity func_197022_f() {
		return entity;
	}

	public MinecraftServer func_197028_i() {
		return server;
	}

	public void func_197021_a(ITextComponent message) {
		if (!feedbackDisabled)
			source.func_145747_a(message, new UUID(0, 0));
	}
}
