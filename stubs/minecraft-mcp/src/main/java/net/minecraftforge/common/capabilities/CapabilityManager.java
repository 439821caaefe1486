// Stand-in for Forge's CapabilityManager (the host is not available here): registers capabilities
// and fills the static @CapabilityInject fields that name them.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CapabilityManager {
	public static final CapabilityManager INSTANCE = new CapabilityManager();
	private final Map<String, Capability<?>> providers = new LinkedHashMap<>();

	public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
		providers.put(type.getName(), new Capability<>(type.getName(), storage, factory));
	}

	public Collection<Capability<?>> getCapabilities() {
		return providers.values();
	}

	/**
	 * A field whose capability is not yet registered stays null for good here, while Forge fills
	 * it whenever that capability is registered later.
	 */
	public void injectCapabilities(List<Class<?>> classes) {
		for (Class<?> c : classes)
			for (Field field : c.getDeclaredFields()) {
				CapabilityInject inject = field.getAnnotation(CapabilityInject.class);
				if (inject == null || !Modifier.isStatic(field.getModifiers()) || !providers.containsKey(inject.value().getName()))
					continue;
				try {
					field.setAccessible(true);
					field.set(null, providers.get(inject.value().getName()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("Could not inject " + field, e);
				}
			}
	}
}
