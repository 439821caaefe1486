/*
 * Reports the current Tantrum settings to a player in chat. It sends one notice at once, then
 * queues a task 25 server ticks later that sends a header and one line per setting, grouped into
 * entity potions, player values and monster values. It reads the same static fields and player
 * capability that ReadConfigEvent writes but does not reload the file itself, so it shows whatever
 * was last loaded.
 */
package net.valronia.tantrum.events;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.network.TantrumModVariables;

public class UpdateConfigEvent {
	public static void execute(LevelAccessor world, Entity entity) {
        // A null entity sends nothing and queues nothing; a non-player entity still queues the
        // task, which then sends nothing.
        if (entity == null)
			return;

		if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
			// §b is Minecraft's formatting code that colors the following text aqua.
			_player.m_5661_(Component.m_237113_("Updating §bTantrum...."), false);
		}

		// At 20 ticks a second the report follows the notice by about 1.25 seconds. The lambda
		// holds the entity, and each line repeats the Player and side checks, so a line is skipped
		// if the test fails when the task runs.
		TantrumMod.queueServerWork(25, () -> {

			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				// Headers and values are sent as separate messages in this fixed order. Each value
				// is joined to its label by string concatenation, so booleans print as true or
				// false and doubles with a decimal point, such as 2.0.
				_player.m_5661_(Component.m_237113_("§bEntity Potions:"), false);
			}

			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Enable Speed: " + TantrumModVariables.EnableSpeed), false);
			}

			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Speed Level: " + TantrumModVariables.Speed), false);
			}

			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Enable Strength: " + TantrumModVariables.EnableStrength), false);
			}

			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Strength Level: " + TantrumModVariables.Strength), false);
			}

			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				// Fire resistance is listed before resistance here, the reverse of the order in
				// the file and in TantrumHandlerEvent.
				_player.m_5661_(Component.m_237113_("Enable Fire Res: " + TantrumModVariables.EnableFireResistance), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Fire Res Level: " + TantrumModVariables.FireResistance), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Enable Resistance: " + TantrumModVariables.EnableResistance), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Resistance Level: " + TantrumModVariables.Resistance), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("§bPlayer:"), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				// Player health values come from the capability rather than a static field. orElse
				// takes an already built PlayerVariables, so one is constructed on every call. If
				// the entity lacks the capability, the line prints that object's default instead
				// of the player's value.
				_player.m_5661_(Component.m_237113_("Max Player Health: "
						+ (entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables())).MaxPlayerHealth),
						false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Max Player Health Allowed: "
						+ (entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables())).MaxPlayerHealthAllowed),
						false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Min Player Health Allowed: "
						+ (entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables())).MinPlayerHealthAllowed),
						false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				// Mixes sources: this flag is a static field, while the next line's amount comes
				// from the capability.
				_player.m_5661_(Component.m_237113_("Enable Heart Lose On Death: " + TantrumModVariables.EnableHeartLoseOnDeath), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Heart You Lose On Death: "
						+ (entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables())).LoseOnDeath),
						false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Enable Heart Containers: " + TantrumModVariables.AllowHeartContainers), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				// Printed as stored, so a drop chance of 0.25 shows as 0.25, not as a percentage.
				_player.m_5661_(Component.m_237113_("Heart Container Drop Chance: " + TantrumModVariables.HeartContainerDropChance), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("§bMonster Attributes:"), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Max Monster Health: " + TantrumModVariables.MaxMonsterHealth), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Max Monster Damage: " + TantrumModVariables.MaxMonsterDamage), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Max Monster Knockback Resistance: " + TantrumModVariables.MaxMonsterKnockbackResistance), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Max Monster Follow Range: " + TantrumModVariables.MaxMonsterFollowRange), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Enable Enchanted Bow: " + TantrumModVariables.AllowSkeletonBow), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				// Shows the raw double, not the rounded level the bow command uses.
				_player.m_5661_(Component.m_237113_("Enchanted Level For Bow: " + TantrumModVariables.PowerBow), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Enable Random Armor Set: " + TantrumModVariables.EnableRandomArmor), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				// Shown as the raw probability that TantrumHandlerEvent compares with
				// Math.random().
				_player.m_5661_(Component.m_237113_("Armor Set Chance: " + TantrumModVariables.ArmorSetChance), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Enable Mob Levels: " + TantrumModVariables.EnableMobLevels), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				// Shown as a double, so a configured 10 prints as 10.0.
				_player.m_5661_(Component.m_237113_("Max Mob Level: " + TantrumModVariables.MaxMobLevel), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Health Added Per Level: " + TantrumModVariables.HealthAddedPerLevel), false);
			}
			if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
				_player.m_5661_(Component.m_237113_("Attack Damage Added Per Level: " + TantrumModVariables.AttackDamageAddedPerLevel), false);
			}
		});
	}
}
