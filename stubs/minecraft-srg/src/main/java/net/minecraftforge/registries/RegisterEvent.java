// Stand-in for Forge's RegisterEvent (1.19.2; the host is not available here), posted on the mod bus once per registry.
package net.minecraftforge.registries;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
	private final ResourceKey<?> registryKey;
	private final BiConsumer<ResourceLocation, Object> registry;

	public RegisterEvent(ResourceKey<?> registryKey, BiConsumer<ResourceLocation, Object> registry) {
		this.registryKey = registryKey;
		this.registry = registry;
	}

	/** Runs the consumer only when this event is for that registry. */
	public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
		if (key.equals(registryKey))
			consumer.accept(registry::accept);
	}

	@FunctionalInterface
	public interface RegisterHelper<T> {
		void register(ResourceLocation name, T value);
	}
}
