/*
 * Once per player tick, in the END phase, compares the player's m_21233_ value with the
 * MaxPlayerHealthAllowed and MinPlayerHealthAllowed fields of its player-variables capability.
 * When the value falls outside that range, the rounded bound is stored in PlayerHealth and the
 * capability is synced. Only the capability field is written; the entity's own attributes are not
 * changed here.
 */
package net.valronia.tantrum.events;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.network.TantrumModVariables;

@Mod.EventBusSubscriber
public class CheckPlayerHealthEvent {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Filtering to the END phase makes the check run once per tick rather than twice.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// A fresh PlayerVariables feeds the comparison when the capability is absent, but the
		// write below goes through ifPresent, so such an entity is left untouched. Example:
		// m_21233_ 40 with MaxPlayerHealthAllowed 39.6 stores round(39.6) = 40.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21233_() : -1) > entity
				.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealthAllowed) {
			double _setval = Math.round(entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealthAllowed);
			entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(capability -> {
						capability.PlayerHealth = _setval;
						capability.syncPlayerVariables(entity);
					});
		}
		// This is tested independently after the max test, so if both fire, the minimum is the
		// value left in PlayerHealth.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21233_() : -1) < entity
				.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new TantrumModVariables.PlayerVariables()).MinPlayerHealthAllowed) {
			double _setval = Math.round(entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).MinPlayerHealthAllowed);
			entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(capability -> {
						capability.PlayerHealth = _setval;
						capability.syncPlayerVariables(entity);
					});
		}
	}
}
