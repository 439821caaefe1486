/*
 * Echoes the mod's settings back to a player in chat. execute sends a start line at once, then
 * queues one task through TantrumMod.queueServerWork with delay 80 that sends a header and then
 * one line per setting, in three groups. Global values come from the static fields of
 * TantrumModVariables and per-player values from the player's capability, all read when the task
 * runs rather than when execute is called. Each message is sent only when the entity is a Player
 * and the m_5776_ test on its f_19853_ comes out false.
 */
package net.valronia.tantrum.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.network.TantrumModVariables;

public class UpdateConfigProcedure {
	/**
	 * A non-player entity gets no messages, but the delayed task is still queued and sends nothing
	 * when it runs.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
			_player.m_5661_(Component.m_237113_("Updating \u00a7bTantrum...."), false);
		TantrumMod.queueServerWork(80, () -> {
			// The Player pattern and the side test repeat for every message because a pattern
			// variable is in scope only within its own if.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("\u00a7bEntity Potions:"), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Speed: " + TantrumModVariables.EnableSpeed), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Speed Level: " + Math.round(TantrumModVariables.Speed)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Strength: " + TantrumModVariables.EnableStrength), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Strength Level: " + Math.round(TantrumModVariables.Strength)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Fire Res: " + TantrumModVariables.EnableFireResistance), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Fire Res Level: " + Math.round(TantrumModVariables.FireResistance)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Resistance: " + TantrumModVariables.EnableResistance), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Resistance Level: " + Math.round(TantrumModVariables.Resistance)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("\u00a7bPlayer:"), false);
			// Per-player values come from PLAYER_VARIABLES_CAPABILITY; if the player lacks it,
			// orElse supplies a new PlayerVariables, so the line shows that object's starting
			// value instead of failing.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Max Player Health: " + Math.round((entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables())).MaxPlayerHealth)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Max Player Health Allowed: " + Math.round((entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables())).MaxPlayerHealthAllowed)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Min Player Health Allowed: " + Math.round((entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables())).MinPlayerHealthAllowed)), false);
			// This flag is global, while the amount lost on the next line is read from the
			// player's own capability.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Heart Lose On Death: " + TantrumModVariables.EnableHeartLoseOnDeath), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Heart You Lose On Death: " + Math.round((entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables())).LoseOnDeath)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Heart Containers: " + TantrumModVariables.AllowHeartContainers), false);
			// A chance is a fraction, so it is shown as it is, not rounded like the levels.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Heart Container Drop Chance: " + TantrumModVariables.HeartContainerDropChance), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("\u00a7bMonster Attributes:"), false);
			// These are the settings the handler adds to a mob on its first join. The handler
			// rounds damage, knockback resistance and follow range as shown here, but adds health
			// to its attribute unrounded.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Max Monster Health: " + Math.round(TantrumModVariables.MaxMonsterHealth)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Max Monster Damage: " + Math.round(TantrumModVariables.MaxMonsterDamage)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Max Monster Knockback Resistance: " + Math.round(TantrumModVariables.MaxMonsterKnockbackResistance)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Max Monster Follow Range: " + Math.round(TantrumModVariables.MaxMonsterFollowRange)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Enchanted Bow: " + TantrumModVariables.AllowSkeletonBow), false);
			// PowerBow is rounded the same way before it goes into the enchant command, so the
			// level shown is the level applied.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enchanted Level For Bow: " + Math.round(TantrumModVariables.PowerBow)), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Random Armor Set: " + TantrumModVariables.EnableRandomArmor), false);
			// The handler compares this value directly with Math.random(), so it is shown as
			// stored.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Armor Set Chance: " + TantrumModVariables.ArmorSetChance), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Enable Mob Levels: " + TantrumModVariables.EnableMobLevels), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Max Mob Level: " + Math.round(TantrumModVariables.MaxMobLevel)), false);
			// The per-level amounts print unrounded, so a fractional value such as 0.5 stays
			// visible.
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Health Added Per Level: " + TantrumModVariables.HealthAddedPerLevel), false);
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_())
				_player.m_5661_(Component.m_237113_("Attack Damage Added Per Level: " + TantrumModVariables.AttackDamageAddedPerLevel), false);
		});
	}
}
