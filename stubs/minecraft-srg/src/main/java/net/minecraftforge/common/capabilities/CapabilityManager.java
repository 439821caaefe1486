// Stand-in for Forge's CapabilityManager (the host is not available here): one Capability per type name.
package net.minecraftforge.common.capabilities;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CapabilityManager {
	private static final Map<String, Capability<?>> CAPABILITIES = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public static <T> Capability<T> get(CapabilityToken<T> token) {
		return (Capability<T>) CAPABILITIES.computeIfAbsent(token.getType(), Capability::new);
	}

	static void register(Class<?> type) {
		CAPABILITIES.computeIfAbsent(type.getName(), Capability::new).registered = true;
	}

	/** The capabilities registered through RegisterCapabilitiesEvent. */
	public static Collection<Capability<?>> registered() {
		return CAPABILITIES.values().stream().filter(Capability::isRegistered).toList();
	}
}
