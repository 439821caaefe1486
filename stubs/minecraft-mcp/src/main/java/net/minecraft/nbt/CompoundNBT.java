// Stand-in for Minecraft's CompoundNBT (the host is not available here): named values, shown as
// {name:1.0d,flag:1b}.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundNBT implements INBT {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void func_74780_a(String key, double value) {
		values.put(key, value);
	}

	public void func_74757_a(String key, boolean value) {
		values.put(key, (byte) (value ? 1 : 0));
	}

	/** getBoolean: false when the key is absent. */
	public boolean func_74767_n(String key) {
		return values.get(key) instanceof Byte b && b != 0;
	}

	@Override
	public String toString() {
		return values.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue() + (e.getValue() instanceof Byte ? "b" : "d")).collect(Collectors.joining(",", "{", "}"));
	}
}
