// Stand-in for Minecraft's ServerPlayerEntity (the host is not available here): a connected player
// whose chat is printed as "[chat <name>] <text>".
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
	public final MinecraftServer field_71133_b;

	public ServerPlayerEntity(MinecraftServer server, ServerWorld world, String name) {
		super(world, name);
		this.field_71133_b = server;
	}

	@Override
	public void func_145747_a(ITextComponent message, UUID sender) {
		field_71133_b.log("[chat " + func_200200_C_().getString() + "] " + message.getString());
	}

	@Override
	protected int func_184840_I() {
		return field_71133_b.getPermissionLevel(func_200200_C_().getString());
	}
}
