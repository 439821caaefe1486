/*
 * Adds 2 to an entity's values when the value m_21233_ returns still sits at or below the rounded
 * MaxPlayerHealthAllowed minus 0.2, and tells a player otherwise. For example, with an allowed 40
 * the limit is 39.8: 40 gives a difference of 0.2 and is refused, while 38 gives -1.8 and goes
 * ahead. The f_22276_ base value and the capability's PlayerHealth are each raised by 2.
 */
package net.valronia.tantrum.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.valronia.tantrum.network.TantrumModVariables;

public class HeartContainerEffectProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double Difference = (entity instanceof LivingEntity _livEnt ? _livEnt.m_21233_() : -1)
				- (Math.round((entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealthAllowed)) - 0.2);
		if (Difference > 0) {
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("[Tantrum] You already reached the max health"), false);
		} else {
			// The attribute step needs a ServerLevel and a living entity with the attribute, but
			// the PlayerHealth update below runs whenever this else branch is taken.
			if (world instanceof ServerLevel && entity instanceof LivingEntity _livEnt && _livEnt.m_21051_(Attributes.f_22276_) != null)
				_livEnt.m_21051_(Attributes.f_22276_).m_22100_(_livEnt.m_21233_() + 2);
			{
				double _setval = entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new TantrumModVariables.PlayerVariables()).PlayerHealth + 2;
				entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.PlayerHealth = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
