/*
 * On each player login, gathers the player's position, world, entity and the event into a map and
 * runs executeProcedure. That reads config/tantrum.json, parses it with Gson and copies each
 * setting out. Most settings land in static fields of TantrumModVariables shared by every player,
 * while four values go into the logging-in player's capability and are synced to that player.
 * Since the statics are rewritten at each login, file edits apply the next time anyone logs in.
 */
package net.valronia.tantrum.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.TantrumModVariables;

@Mod.EventBusSubscriber
public class ReadConfigFileProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		Entity entity = event.getPlayer();
		double x = entity.func_226277_ct_();
		double y = entity.func_226278_cu_();
		double z = entity.func_226281_cx_();
		World world = entity.field_70170_p;
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("x", x);
		dependencies.put("y", y);
		dependencies.put("z", z);
		dependencies.put("world", world);
		dependencies.put("entity", entity);
		dependencies.put("event", event);
		executeProcedure(dependencies);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// An absent key logs a warning, but a key mapped to null returns silently; either way
		// nothing is read.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				TantrumMod.LOGGER.warn("Failed to load dependency entity for procedure ReadConfigFile!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// Read Json config file
		File config = new File("config", File.separator + "tantrum.json");
		// A missing file is just printed. The file must hold a JSON object in which every key
		// below exists with a value its getter accepts; otherwise the error is printed too, and
		// the values set before it stay.
		try {
			BufferedReader configReader = new BufferedReader(new FileReader(config));
			StringBuilder jsonstringbuilder = new StringBuilder();
			String line;
			// readLine drops line breaks, so lines are joined end to end; since JSON treats breaks
			// between tokens as whitespace, the parsed object is the same.
			while ((line = configReader.readLine()) != null) {
				jsonstringbuilder.append(line);
			}
			configReader.close();
			// Gson returns null for an empty file, so the first get throws NullPointerException,
			// which the RuntimeException catch prints, leaving every setting as it was.
			JsonObject set = (new Gson()).fromJson(jsonstringbuilder.toString(), JsonObject.class);
			//Applies config values
			TantrumModVariables.EnableSpeed = set.get("Enable Speed").getAsBoolean();
			TantrumModVariables.Speed = set.get("Speed Potion Level").getAsDouble();
			TantrumModVariables.EnableStrength = set.get("Enable Strength").getAsBoolean();
			TantrumModVariables.Strength = set.get("Strength Potion Level").getAsDouble();
			TantrumModVariables.EnableResistance = set.get("Enable Resistance").getAsBoolean();
			TantrumModVariables.Resistance = set.get("Resistance Potion Level").getAsDouble();
			TantrumModVariables.EnableFireResistance = set.get("Enable Fire Resistance").getAsBoolean();
			TantrumModVariables.FireResistance = set.get("Fire Resistance Potion Level").getAsDouble();
			{
				// Settings apply in file order: if Max Player Health is missing, the eight potion
				// values above are already updated and nothing below changes.
				double _setval = set.get("Max Player Health").getAsDouble();
				// ifPresent drops the value silently when the player has no such capability; each
				// of the four blocks syncs separately.
				entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.MaxPlayerHealth = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				double _setval = set.get("Max Player Health Allowed").getAsDouble();
				entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.MaxPlayerHealthAllowed = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				double _setval = set.get("Min Player Health Allowed").getAsDouble();
				entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.MinPlayerHealthAllowed = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			TantrumModVariables.EnableHeartLoseOnDeath = set.get("Enable Heart Lose On Death").getAsBoolean();
			{
				double _setval = set.get("Hearts Lose On Death").getAsDouble();
				entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.LoseOnDeath = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Keys differ from field names here, and JsonObject.get matches exactly, so renaming a
			// key needs the same change in CreateConfigFileProcedure.
			TantrumModVariables.AllowHeartContainers = set.get("Enable Health Containers").getAsBoolean();
			TantrumModVariables.HeartContainerDropChance = set.get("Health Container Drop Chance").getAsDouble();
			TantrumModVariables.MaxMonsterHealth = set.get("Max Monster Health").getAsDouble();
			TantrumModVariables.MaxMonsterDamage = set.get("Max Monster Attack Damage").getAsDouble();
			TantrumModVariables.MaxMonsterKnockbackResistance = set.get("Max Monster Knockback Resistance")
					.getAsDouble();
			TantrumModVariables.MaxMonsterFollowRange = set.get("Max Monster Follow Range").getAsDouble();
			TantrumModVariables.AllowSkeletonBow = set.get("Enable Skeleton Power Bow").getAsBoolean();
			// The key keeps its lowercase power and bracket text; the stated range is not
			// enforced, so 9 is stored as 9.0.
			TantrumModVariables.PowerBow = set.get("Skeleton power Bow Value [Min 1 Max 5]").getAsDouble();
			TantrumModVariables.EnableRandomArmor = set.get("Enable Armor Set For Monsters").getAsBoolean();
			TantrumModVariables.ArmorSetChance = set
					.get("Rarity Of Armor Applied To Monsters [Min 0.01 Max 1.0]")
					.getAsDouble();
			TantrumModVariables.EnableMobLevels = set.get("Enable Mob Level").getAsBoolean();
			TantrumModVariables.MaxMobLevel = set.get("Max Mob Level [Min 0 Max 100]").getAsDouble();
			TantrumModVariables.HealthAddedPerLevel = set.get("Health Added Per Level").getAsDouble();
			TantrumModVariables.AttackDamageAddedPerLevel = set.get("Attack Damage Added Per Level").getAsDouble();
		} catch (IOException | RuntimeException e) {
			// The player still logs in; only the stack trace shows the failure.
			e.printStackTrace();
		}
	}
}
