// Stand-in for Minecraft's DimensionSavedDataManager (the host is not available here): the world's
// saved data by name, kept for as long as the stand-in world runs (it writes no files).
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DimensionSavedDataManager {
	private final Map<String, WorldSavedData> loaded = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends WorldSavedData> T func_215752_a(Supplier<T> factory, String name) {
		return (T) loaded.computeIfAbsent(name, n -> factory.get());
	}
}
