// Stand-in for Minecraft's ServerPlayer (the host is not available here): its chat is printed.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public ServerPlayer(ServerLevel level, String name) {
		super(level, name);
	}

	@Override
	public void m_5661_(Component message, boolean actionBar) {
		((ServerLevel) f_19853_).m_7654_().out.println("[chat " + m_5446_().getString() + "] " + message.getString());
	}
}
