/*
 * Sends a player, only when f_19853_.m_5776_() is false, a chat line showing the value m_21233_
 * returns, and other entities get nothing.
 */
package net.valronia.tantrum.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class MyhpcmdProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
			_player.m_5661_(Component.m_237113_("Max Health = " + (entity instanceof LivingEntity _livEnt ? _livEnt.m_21233_() : -1)), false);
	}
}
