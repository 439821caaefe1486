/*
 * On each player login, and on a direct call with an entity, loads tantrum.json from the game
 * directory's config/tantrum folder and copies its values out. Most keys land in static fields of
 * TantrumModVariables shared by every player, so each login reapplies the file to all. Four health
 * keys go into the logging-in entity's capability, each followed by syncPlayerVariables. A missing
 * file leaves all current values alone. Keys and path match what CreateConfigProcedure writes.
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
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Must match the path CreateConfigProcedure writes to, since a mismatch just skips
		// reading, with no error.
		File tantrum = new File(FMLPaths.GAMEDIR.get().toString() + "/config/tantrum/", File.separator + "tantrum.json");
		if (tantrum.exists()) {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(tantrum));
				StringBuilder jsonstringbuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// Lines are joined without separators, which JSON allows, since line breaks
					// between its tokens are only whitespace.
					jsonstringbuilder.append(line);
				}
				bufferedReader.close();
				// An empty file makes fromJson return null, and a missing key makes get return
				// null. Either ends in a NullPointerException, printed by the handler below like a
				// read error.
				JsonObject trconfig = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
				// Assignments run in this order, so if a later key is missing or its number won't
				// parse, fields above it already hold the file's values and the rest keep their
				// old ones.
				TantrumModVariables.EnableSpeed = trconfig.get("Enable Speed").getAsBoolean();
				TantrumModVariables.Speed = trconfig.get("Speed Potion Level").getAsDouble();
				TantrumModVariables.EnableStrength = trconfig.get("Enable Strength").getAsBoolean();
				TantrumModVariables.Strength = trconfig.get("Strength Potion Level").getAsDouble();
				TantrumModVariables.EnableResistance = trconfig.get("Enable Resistance").getAsBoolean();
				TantrumModVariables.Resistance = trconfig.get("Resistance Potion Level").getAsDouble();
				TantrumModVariables.EnableFireResistance = trconfig.get("Enable Fire Resistance").getAsBoolean();
				TantrumModVariables.FireResistance = trconfig.get("Fire Resistance Potion Level").getAsDouble();
				{
					// The value is copied into an effectively final local so the lambda can
					// capture it, and the braces let each block reuse the name.
					double _setval = trconfig.get("Max Player health").getAsDouble();
					// ifPresent drops the value when the entity has no capability, and
					// syncPlayerVariables runs once per field, so four times per read.
					entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.MaxPlayerHealth = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = trconfig.get("Max Player Health Allowed").getAsDouble();
					entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.MaxPlayerHealthAllowed = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = trconfig.get("Min Player health Allowed").getAsDouble();
					entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.MinPlayerHealthAllowed = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				TantrumModVariables.EnableHeartLoseOnDeath = trconfig.get("Enable Heart Lose On Death").getAsBoolean();
				{
					double _setval = trconfig.get("Heart Lose On Death").getAsDouble();
					entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.LoseOnDeath = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				TantrumModVariables.AllowHeartContainers = trconfig.get("Enable Health Containers").getAsBoolean();
				TantrumModVariables.HeartContainerDropChance = trconfig.get("Health Container Drop Chance").getAsDouble();
				TantrumModVariables.MaxMonsterHealth = trconfig.get("Max Monster Health").getAsDouble();
				TantrumModVariables.MaxMonsterDamage = trconfig.get("Max Monster Damage").getAsDouble();
				TantrumModVariables.MaxMonsterKnockbackResistance = trconfig.get("Max Monster Knockback Resistance").getAsDouble();
				TantrumModVariables.MaxMonsterFollowRange = trconfig.get("Max Monster Follow Range").getAsDouble();
				TantrumModVariables.AllowSkeletonBow = trconfig.get("Enable Skeleton Power Bow").getAsBoolean();
				TantrumModVariables.PowerBow = trconfig.get("Skeleton Power Bow Value").getAsDouble();
				TantrumModVariables.EnableRandomArmor = trconfig.get("Enable Armor Set For Monsters").getAsBoolean();
				TantrumModVariables.ArmorSetChance = trconfig.get("Chance For Armor Applied To Monsters").getAsDouble();
				TantrumModVariables.EnableMobLevels = trconfig.get("Enable Mob Levels").getAsBoolean();
				// MaxMobLevel sets MonsterLevelProcedure's tier bounds: a value of 8 gives
				// quarter, half and two-thirds marks of 2, 4 and about 5.3.
				TantrumModVariables.MaxMobLevel = trconfig.get("Max Mob Level").getAsDouble();
				TantrumModVariables.HealthAddedPerLevel = trconfig.get("Health Added Per Level").getAsDouble();
				TantrumModVariables.AttackDamageAddedPerLevel = trconfig.get("Attack Damage Added Per Level").getAsDouble();
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
