// Stand-in for Minecraft's PacketBuffer (the host is not available here): the bytes of a network message.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundNBT;

public class PacketBuffer {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public PacketBuffer func_150786_a(CompoundNBT nbt) {
		bytes.writeBytes(String.valueOf(nbt).getBytes(StandardCharsets.UTF_8));
		return this;
	}

	public int writerIndex() {
		return bytes.size();
	}
}
