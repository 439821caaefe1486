/*
 * Applies one heart-container use to an entity. If its m_21233_ value has already reached the
 * rounded MaxPlayerHealthAllowed, a player is told so. Otherwise, on a server level, the f_22276_
 * attribute base is raised by 2, and the capability's PlayerHealth is raised by 2 and synced. It
 * is called directly rather than through an event subscription.
 */
package net.valronia.tantrum.events;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.valronia.tantrum.network.TantrumModVariables;

public class HeartContainerEffectEvent {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// The 0.2 margin lets a value equal to the rounded limit count as reached. With a limit of
		// 40, a value of 38 passes to the increase (38 ≤ 39.8), and 40 then gets the message.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_21233_() : -1) > (Math.round(entity
				.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealthAllowed)) - 0.2) {
			// The message is sent only when _player.f_19853_.m_5776_() is false.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("[Tantrum] You already reached the max health"), (false));
		} else {
			if (world instanceof ServerLevel && entity instanceof LivingEntity _livEnt) {
				AttributeInstance _maxHealth = _livEnt.m_21051_(Attributes.f_22276_);
				if (_maxHealth != null)
					_maxHealth.m_22100_(_livEnt.m_21233_() + 2);
			}
			// PlayerHealth is raised even when the level is not a ServerLevel, where the attribute
			// is left alone.
			double _setval = entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).PlayerHealth + 2;
			entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.PlayerHealth = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
