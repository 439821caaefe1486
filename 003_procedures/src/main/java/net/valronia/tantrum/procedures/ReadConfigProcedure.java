/*
 * Loads the mod's settings from a JSON file whenever a player logs in. The login handler passes
 * the player to execute. execute reads the whole file into one string and parses it with Gson.
 * Each value is then copied either into static fields of TantrumModVariables or into the
 * logging-in player's capability. The static fields are shared by every player and are read by
 * TantrumHandlerProcedure when monsters join. Each later login reads the file again, so edits
 * reach the shared fields at the next login.
 */
package net.valronia.tantrum.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.valronia.tantrum.network.TantrumModVariables;

@Mod.EventBusSubscriber
public class ReadConfigProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// Passes the event's player, so the file is read again and the per-player values are
		// stored on each login.
		execute(event, event.getPlayer());
	}

	/**
	 * Lets callers without an event reload the settings for a given entity, in the same way as the
	 * login path.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	/**
	 * Does nothing if the entity is null or the file does not exist. Every key read below must be
	 * present: config.get returns null for a missing key, and the getAs call then throws an
	 * exception, which is logged like a read error. Fields assigned before that point keep their
	 * new values.
	 */
	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		{
			// Resolves to the tantrum.json file inside the game directory's config/tantrum folder.
			File tantrum = new File((FMLPaths.GAMEDIR.get().toString() + "/config/tantrum/"), File.separator + "tantrum.json");
			if (tantrum.exists()) {
				try {
					BufferedReader bufferedReader = new BufferedReader(new FileReader(tantrum));
					StringBuilder jsonstringbuilder = new StringBuilder();
					String line;
					// Lines are appended without their line breaks, which only act as whitespace
					// in JSON outside strings.
					while ((line = bufferedReader.readLine()) != null) {
						jsonstringbuilder.append(line);
					}
					bufferedReader.close();
					// Gson returns null for an empty file. The first config.get then throws a
					// NullPointerException, the catch below logs it, and nothing is assigned.
					JsonObject config = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
					// Keys match only by exact text, with case and spaces included.
					TantrumModVariables.EnableSpeed = config.get("Enable Speed").getAsBoolean();
					TantrumModVariables.Speed = config.get("Speed Potion Level").getAsDouble();
					TantrumModVariables.EnableStrength = config.get("Enable Strength").getAsBoolean();
					TantrumModVariables.Strength = config.get("Strength Potion Level").getAsDouble();
					TantrumModVariables.EnableResistance = config.get("Enable Resistance").getAsBoolean();
					TantrumModVariables.Resistance = config.get("Resistance Potion Level").getAsDouble();
					TantrumModVariables.EnableFireResistance = config.get("Enable Fire Resistance").getAsBoolean();
					TantrumModVariables.FireResistance = config.get("Fire Resistance Potion Level").getAsDouble();
					{
						// The key's lower-case "health" must be spelled exactly, as in the Min key
						// below. _setval is final so the lambda can capture it. If the entity
						// lacks this capability, ifPresent skips the write without an error.
						final double _setval = config.get("Max Player health").getAsDouble();
						entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.MaxPlayerHealth = _setval;
							// Sync runs after each of the four capability writes, so one login
							// makes four syncPlayerVariables calls.
							capability.syncPlayerVariables(entity);
						});
					}
					{
						final double _setval = config.get("Max Player Health Allowed").getAsDouble();
						entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.MaxPlayerHealthAllowed = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					{
						final double _setval = config.get("Min Player health Allowed").getAsDouble();
						entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.MinPlayerHealthAllowed = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					// This switch is shared by all players, while the amount below is stored per
					// player.
					TantrumModVariables.EnableHeartLoseOnDeath = config.get("Enable Heart Lose On Death").getAsBoolean();
					{
						final double _setval = config.get("Heart Lose On Death").getAsDouble();
						entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.LoseOnDeath = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
					TantrumModVariables.AllowHeartContainers = config.get("Enable Health Containers").getAsBoolean();
					TantrumModVariables.HeartContainerDropChance = config.get("Health Container Drop Chance").getAsDouble();
					// TantrumHandlerProcedure adds these four amounts onto a monster's attribute
					// values once, when the monster first joins.
					TantrumModVariables.MaxMonsterHealth = config.get("Max Monster Health").getAsDouble();
					TantrumModVariables.MaxMonsterDamage = config.get("Max Monster Damage").getAsDouble();
					TantrumModVariables.MaxMonsterKnockbackResistance = config.get("Max Monster Knockback Resistance").getAsDouble();
					TantrumModVariables.MaxMonsterFollowRange = config.get("Max Monster Follow Range").getAsDouble();
					TantrumModVariables.AllowSkeletonBow = config.get("Enable Skeleton Power Bow").getAsBoolean();
					TantrumModVariables.PowerBow = config.get("Skeleton Power Bow Value").getAsDouble();
					TantrumModVariables.EnableRandomArmor = config.get("Enable Armor Set For Monsters").getAsBoolean();
					TantrumModVariables.ArmorSetChance = config.get("Chance For Armor Applied To Monsters").getAsDouble();
					TantrumModVariables.EnableMobLevels = config.get("Enable Mob Levels").getAsBoolean();
					TantrumModVariables.MaxMobLevel = config.get("Max Mob Level").getAsDouble();
					TantrumModVariables.HealthAddedPerLevel = config.get("Health Added Per Level").getAsDouble();
					TantrumModVariables.AttackDamageAddedPerLevel = config.get("Attack Damage Added Per Level").getAsDouble();
				} catch (IOException | RuntimeException e) {
					// Read errors, malformed JSON and missing keys land here. They are logged, and
					// the rest of the config is left as it was.
					e.printStackTrace();
				}
			}
		}
	}
}
