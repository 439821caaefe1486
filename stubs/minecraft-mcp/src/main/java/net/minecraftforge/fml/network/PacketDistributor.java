// Stand-in for Forge's PacketDistributor (the host is not available here): to whom a message goes.
package net.minecraftforge.fml.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>(p -> "player " + p.func_200200_C_().getString());
	public static final PacketDistributor<RegistryKey<World>> DIMENSION = new PacketDistributor<>(d -> "dimension " + d);
	private final Function<T, String> describe;

	private PacketDistributor(Function<T, String> describe) {
		this.describe = describe;
	}

	public PacketTarget with(Supplier<T> input) {
		// Forge's PacketTarget can send packets; this one only holds a text description, built as
		// soon as with is called.
		return new PacketTarget(describe.apply(input.get()));
	}

	public record PacketTarget(String description) {
	}
}
