/*
 * On each player login, and on a direct call with an entity, writes a default tantrum.json under
 * the game directory's config/tantrum folder, but only when no such file exists. Most values come
 * from static fields of TantrumModVariables. Four health keys come from the entity's
 * player-variables capability, or from a fresh PlayerVariables when the entity lacks it. An
 * existing file is left as is, so edits to it last across sessions. ReadConfigProcedure reads the
 * same path and keys on the same login event, and neither class sets which handler runs first.
 */
package net.valronia.tantrum.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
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
public class CreateConfigProcedure {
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
		JsonObject trconfig = new JsonObject();
		// This path must stay identical to the one ReadConfigProcedure builds, or the reader never
		// finds the file written here.
		File tantrum = new File(FMLPaths.GAMEDIR.get().toString() + "/config/tantrum/", File.separator + "tantrum.json");
		if (!tantrum.exists()) {
			try {
				// If creating the folder or file fails, the trace is printed and the code goes on;
				// FileWriter below then tries the path again and prints its own trace if it fails
				// too.
				tantrum.getParentFile().mkdirs();
				tantrum.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			// Key strings, including uneven capitals such as "Max Player health", must match
			// ReadConfigProcedure letter for letter, since a key it can't find stops its reading
			// at that point.
			trconfig.addProperty("Enable Speed", TantrumModVariables.EnableSpeed);
			trconfig.addProperty("Speed Potion Level", TantrumModVariables.Speed);
			trconfig.addProperty("Enable Strength", TantrumModVariables.EnableStrength);
			trconfig.addProperty("Strength Potion Level", TantrumModVariables.Strength);
			trconfig.addProperty("Enable Resistance", TantrumModVariables.EnableResistance);
			trconfig.addProperty("Resistance Potion Level", TantrumModVariables.Resistance);
			trconfig.addProperty("Enable Fire Resistance", TantrumModVariables.EnableFireResistance);
			trconfig.addProperty("Fire Resistance Potion Level", TantrumModVariables.FireResistance);
			// With no capability present, orElse supplies a new PlayerVariables, so the key gets
			// that object's default instead of failing.
			trconfig.addProperty("Max Player health", entity
					.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealth);
			trconfig.addProperty("Max Player Health Allowed", entity
					.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealthAllowed);
			trconfig.addProperty("Min Player health Allowed", entity
					.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).MinPlayerHealthAllowed);
			trconfig.addProperty("Enable Heart Lose On Death",
					TantrumModVariables.EnableHeartLoseOnDeath);
			trconfig.addProperty("Heart Lose On Death", entity
					.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).LoseOnDeath);
			trconfig.addProperty("Enable Health Containers", TantrumModVariables.AllowHeartContainers);
			trconfig.addProperty("Health Container Drop Chance",
					TantrumModVariables.HeartContainerDropChance);
			trconfig.addProperty("Max Monster Health", TantrumModVariables.MaxMonsterHealth);
			trconfig.addProperty("Max Monster Damage", TantrumModVariables.MaxMonsterDamage);
			trconfig.addProperty("Max Monster Knockback Resistance",
					TantrumModVariables.MaxMonsterKnockbackResistance);
			trconfig.addProperty("Max Monster Follow Range", TantrumModVariables.MaxMonsterFollowRange);
			trconfig.addProperty("Enable Skeleton Power Bow", TantrumModVariables.AllowSkeletonBow);
			trconfig.addProperty("Skeleton Power Bow Value", TantrumModVariables.PowerBow);
			trconfig.addProperty("Enable Armor Set For Monsters", TantrumModVariables.EnableRandomArmor);
			trconfig.addProperty("Chance For Armor Applied To Monsters",
					TantrumModVariables.ArmorSetChance);
			trconfig.addProperty("Enable Mob Levels", TantrumModVariables.EnableMobLevels);
			trconfig.addProperty("Max Mob Level", TantrumModVariables.MaxMobLevel);
			trconfig.addProperty("Health Added Per Level", TantrumModVariables.HealthAddedPerLevel);
			trconfig.addProperty("Attack Damage Added Per Level",
					TantrumModVariables.AttackDamageAddedPerLevel);
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			// Try-with-resources closes the writer on success and on failure, and FileWriter
			// overwrites the empty file created above.
			try (FileWriter fileWriter = new FileWriter(tantrum)) {
				fileWriter.write(gson.toJson(trconfig));
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
	}
}
