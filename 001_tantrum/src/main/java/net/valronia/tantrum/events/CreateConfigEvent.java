/*
 * On each player login, writes a default tantrum.json in config/tantrum under FMLPaths.GAMEDIR,
 * but only when that file does not exist yet. Global settings come from static fields of
 * TantrumModVariables. The player health and death-loss entries are read from the logging-in
 * player's capability, so whichever player triggers the first write fixes those values in the
 * file. Nothing is read back here, and an existing file is left as it is.
 */
package net.valronia.tantrum.events;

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
public class CreateConfigEvent {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		// A null entity returns before any file work, so no file is made without a player to read
		// health values from.
		if (entity == null)
			return;
		JsonObject trconfig = new JsonObject();
		File tantrum = new File((FMLPaths.GAMEDIR.get().toString() + "/config/tantrum/"), File.separator + "tantrum.json");
		// The exists check is the only guard, so a file edited by hand is never overwritten by
		// this handler.
		if (!tantrum.exists()) {
			// mkdirs creates the tantrum folder when it is missing. A failure here is only printed
			// and the code still goes on to the write, whose own failure is also only printed.
			try {
				tantrum.getParentFile().mkdirs();
				tantrum.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			{
				// Each key string is written verbatim into the JSON, so renaming one changes the
				// file's format.
				trconfig.addProperty("Enable Speed", TantrumModVariables.EnableSpeed);
				trconfig.addProperty("Speed Potion Level", TantrumModVariables.Speed);
				trconfig.addProperty("Enable Strength", TantrumModVariables.EnableStrength);
				trconfig.addProperty("Strength Potion Level", TantrumModVariables.Strength);
				trconfig.addProperty("Enable Resistance", TantrumModVariables.EnableResistance);
				trconfig.addProperty("Resistance Potion Level", TantrumModVariables.Resistance);
				trconfig.addProperty("Enable Fire Resistance", TantrumModVariables.EnableFireResistance);
				trconfig.addProperty("Fire Resistance Potion Level", TantrumModVariables.FireResistance);
				// These four entries fall back to a fresh PlayerVariables when the player has no
				// capability, so the file then gets that class's default values.
				trconfig.addProperty("Max Player health", entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealth);
				trconfig.addProperty("Max Player Health Allowed", entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealthAllowed);
				trconfig.addProperty("Min Player health Allowed", entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).MinPlayerHealthAllowed);
				trconfig.addProperty("Enable Heart Lose On Death", TantrumModVariables.EnableHeartLoseOnDeath);
				trconfig.addProperty("Heart Lose On Death", entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new TantrumModVariables.PlayerVariables()).LoseOnDeath);
				trconfig.addProperty("Enable Health Containers", TantrumModVariables.AllowHeartContainers);
				trconfig.addProperty("Health Container Drop Chance", TantrumModVariables.HeartContainerDropChance);
				trconfig.addProperty("Max Monster Health", TantrumModVariables.MaxMonsterHealth);
				trconfig.addProperty("Max Monster Damage", TantrumModVariables.MaxMonsterDamage);
				trconfig.addProperty("Max Monster Knockback Resistance", TantrumModVariables.MaxMonsterKnockbackResistance);
				trconfig.addProperty("Max Monster Follow Range", TantrumModVariables.MaxMonsterFollowRange);
				trconfig.addProperty("Enable Skeleton Power Bow", TantrumModVariables.AllowSkeletonBow);
				trconfig.addProperty("Skeleton Power Bow Value", TantrumModVariables.PowerBow);
				trconfig.addProperty("Enable Armor Set For Monsters", TantrumModVariables.EnableRandomArmor);
				trconfig.addProperty("Chance For Armor Applied To Monsters", TantrumModVariables.ArmorSetChance);
				trconfig.addProperty("Enable Mob Levels", TantrumModVariables.EnableMobLevels);
				trconfig.addProperty("Max Mob Level", TantrumModVariables.MaxMobLevel);
				trconfig.addProperty("Health Added Per Level", TantrumModVariables.HealthAddedPerLevel);
				trconfig.addProperty("Attack Damage Added Per Level", TantrumModVariables.AttackDamageAddedPerLevel);
			}
			// Pretty printing gives an indented file with one entry per line, and
			// try-with-resources closes the writer even when write throws.
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			try (FileWriter fileWriter = new FileWriter(tantrum)) {
				fileWriter.write(gson.toJson(trconfig));
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
	}
}
