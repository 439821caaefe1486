// Stand-in for Forge's SimpleChannel (the host is not available here). There is no client to
// deliver to: a sent message is encoded and one line is printed for it.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Class<?>, BiConsumer<Object, PacketBuffer>> encoders = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder) {
		encoders.put(type, (BiConsumer<Object, PacketBuffer>) encoder);
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		PacketBuffer buffer = new PacketBuffer();
		encoders.get(message.getClass()).accept(message, buffer);
		ServerLifecycleHooks.getCurrentServer().log("[network] " + name + " " + message.getClass().getSimpleName() + " (" + buffer.writerIndex() + " bytes) -> " + target.description());
	}
}
