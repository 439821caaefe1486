// Stand-in for Minecraft's MinecraftServer (the host is not available here): one level, its players,
// the command dispatcher and the server tick with Forge's tick events.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
	public final PrintStream out;
	public final ServerLevel level = new ServerLevel(this);
	public final List<ServerPlayer> players = new ArrayList<>();
	/** Permission level by player name; players not in it have 0. */
	public final Map<String, Integer> ops = new HashMap<>();
	private final Commands commands = new Commands(this);

	public MinecraftServer(PrintStream out) {
		this.out = out;
	}

	/** getCommands */
	public Commands m_129892_() {
		return commands;
	}

	/** The console's source, permission level 4. */
	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(CommandSource.f_80164_, new Vec3(0.0D, 64.0D, 0.0D), Vec2.f_82462_, level, 4, "Server", Component.m_237113_("Server"), this, null);
	}

	public CommandSourceStack sourceOf(ServerPlayer player) {
		String name = player.m_5446_().getString();
		return new CommandSourceStack(CommandSource.f_80164_, new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()), Vec2.f_82462_, level, ops.getOrDefault(name, 0), name, player.m_5446_(), this, player);
	}

	/** An entity by player name or UUID, or null. */
	public Entity find(String target) {
		for (Entity entity : level.entities)
			if (entity.m_20148_().toString().equals(target) || entity instanceof ServerPlayer && entity.m_5446_().getString().equals(target))
				return entity;
		return null;
	}

	/** One server tick: the server tick starts, each player ticks, the server tick ends. */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerPlayer player : List.copyOf(players)) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}
}
