// Stand-in for Forge's FakePlayerFactory (the host is not available here).
package net.minecraftforge.common.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.server.ServerWorld;

public class FakePlayerFactory {
	private static final Map<ServerWorld, FakePlayer> MINECRAFT = new WeakHashMap<>();

	public static FakePlayer getMinecraft(ServerWorld world) {
		return MINECRAFT.computeIfAbsent(world, w -> new FakePlayer(w, "[Minecraft]"));
	}
}
