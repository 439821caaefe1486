// Stand-in for Minecraft's MinecraftServer (the host is not available here): the overworld, the
// players and their permission levels, the command manager and the console the server prints to.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class MinecraftServer implements ICommandSource {
	private final PrintStream out;
	private final Commands commands = new Commands();
	private final ServerWorld world;
	private final List<ServerPlayerEntity> players = new ArrayList<>();
	private final Map<String, Integer> ops = new HashMap<>();

	public MinecraftServer(PrintStream out) {
		this.out = out;
		this.world = new ServerWorld(this);
	}

	public Commands func_195571_aL() {
		return commands;
	}

	public CommandSource func_195573_aM() {
		return new CommandSource(this, new Vector3d(0, 64, 0), Vector2f.field_189974_a, world, 4, "Server", new StringTextComponent("Server"), this, null);
	}

	public ServerWorld func_241755_D_() {
		return world;
	}

	public List<ServerPlayerEntity> getPlayers() {
		return players;
	}

	public int getPermissionLevel(String name) {
		return ops.getOrDefault(name, 0);
	}

	/**
	 * Operators here live only in this map for the run, while Minecraft also saves them to
	 * ops.json.
	 */
	public void op(String name) {
		ops.put(name, 4);
	}

	public Entity findEntity(String target) {
		for (ServerPlayerEntity player : players)
			if (player.func_200200_C_().getString().equals(target))
				return player;
		for (Entity entity : world.getEntities())
			if (entity.func_110124_au().toString().equals(target) || entity.func_200200_C_().getString().equals(target))
				return entity;
		return null;
	}

	@Override
	public void func_145747_a(ITextComponent message, UUID sender) {
		log(message.getString());
	}

	public void log(String line) {
		out.println(line);
	}

	public int fail(String line) {
		log(line);
		return 0;
	}
}
