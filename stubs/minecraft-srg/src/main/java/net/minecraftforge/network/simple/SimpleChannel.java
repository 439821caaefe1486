// Stand-in for Forge's SimpleChannel (the host is not available here). There is no client to deliver to:
// a message sent is encoded and one line is printed for it.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Keeps only each message's encoder, ignoring index, decoder and handler; send encodes and prints
 * one line instead of delivering the message to the player as Forge does.
 */
public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Class<?>, BiConsumer<Object, FriendlyByteBuf>> encoders = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		encoders.put(type, (BiConsumer<Object, FriendlyByteBuf>) encoder);
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		BiConsumer<Object, FriendlyByteBuf> encoder = encoders.get(message.getClass());
		if (encoder == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
		FriendlyByteBuf buffer = new FriendlyByteBuf();
		encoder.accept(message, buffer);
		((ServerLevel) target.player().f_19853_).m_7654_().out.println("[network " + name + "] " + message.getClass().getSimpleName() + " (" + buffer.writerIndex() + " bytes) to " + target.player().m_5446_().getString());
	}
}
