/*
 * Registers one item with Forge: when the item registry is built, registerItems adds a new
 * HeartContainerItem under the key heart_container in the mod's namespace.
 */
package net.valronia.tantrum.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.item.HeartContainerItem;

/**
 * Registers the mod's items with Forge when the item registry is built.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TantrumModItems {
	@SubscribeEvent
	public static void registerItems(RegisterEvent event) {
		// The lambda only runs for the item registry key, so events for other registries add
		// nothing.
		event.register(ForgeRegistries.Keys.ITEMS, helper -> helper.register(new ResourceLocation(TantrumMod.MODID, "heart_container"), new HeartContainerItem()));
	}
}
