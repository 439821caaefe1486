// Stand-in for Minecraft's client (the host is not available here): a server has no client, so no instance.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
	/** player: the client's own player */
	public Player f_91074_;

	/** getInstance: null on a server. */
	public static Minecraft m_91087_() {
		return null;
	}
}
