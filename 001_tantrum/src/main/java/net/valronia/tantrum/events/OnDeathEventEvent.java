/*
 * When a player dies with heart loss enabled, lowers the capability's PlayerHealth by the rounded
 * LoseOnDeath value and syncs it, provided PlayerHealth is above the floored
 * MinPlayerHealthAllowed. Only the capability field changes; no attribute is touched here.
 */
package net.valronia.tantrum.events;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.network.TantrumModVariables;

@Mod.EventBusSubscriber
public class OnDeathEventEvent {
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity());
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Example: PlayerHealth 20 and MinPlayerHealthAllowed 6.5 give 20 > 6, so with LoseOnDeath
		// 2.4 the new value is 20 - 2 = 18.
		if (entity instanceof Player && TantrumModVariables.EnableHeartLoseOnDeath && entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).PlayerHealth > Math
				.floor(entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).MinPlayerHealthAllowed)) {
			double _setval = entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).PlayerHealth - Math
					.round(entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).LoseOnDeath);
			// The write goes through ifPresent, so an entity without the capability keeps nothing;
			// the fallback PlayerVariables only feeds the comparison.
			entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.PlayerHealth = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
