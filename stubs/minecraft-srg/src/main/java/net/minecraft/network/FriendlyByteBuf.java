// Stand-in for Minecraft's FriendlyByteBuf (the host is not available here): a growing byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
	private ByteBuffer bytes = ByteBuffer.allocate(64);

	public FriendlyByteBuf writeDouble(double value) {
		if (bytes.remaining() < 8)
			bytes = ByteBuffer.allocate(bytes.capacity() * 2).put(bytes.flip());
		bytes.putDouble(value);
		return this;
	}

	public double readDouble() {
		return bytes.getDouble();
	}

	public int writerIndex() {
		return bytes.position();
	}
}
