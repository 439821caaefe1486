// Stand-in for Minecraft's CompoundTag (the host is not available here).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Byte> bytes = new LinkedHashMap<>();

	/** putBoolean: kept as a byte, as Minecraft does. */
	public void m_128379_(String key, boolean value) {
		bytes.put(key, (byte) (value ? 1 : 0));
	}

	/** getBoolean: false when the key is missing. */
	public boolean m_128471_(String key) {
		Byte value = bytes.get(key);
		return value != null && value != 0;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("{");
		bytes.forEach((k, v) -> text.append(text.length() > 1 ? "," : "").append(k).append(':').append(v).append('b'));
		return text.append('}').toString();
	}
}
