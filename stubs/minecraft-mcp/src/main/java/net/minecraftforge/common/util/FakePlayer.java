// Stand-in for Forge's FakePlayer (the host is not available here): a server player with no
// connection, whose messages go nowhere.
package net.minecraftforge.common.util;

import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

public class FakePlayer extends ServerPlayerEntity {
	public FakePlayer(ServerWorld world, String name) {
		super(world.func_73046_m(), world, name);
	}

	@Override
	public void func_145747_a(ITextComponent message, UUID sender) {
	}
}
