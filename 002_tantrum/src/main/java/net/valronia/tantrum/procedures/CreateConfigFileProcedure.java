package net.valronia.tantrum.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import net.valronia.tantrum.TantrumMod;

public class CreateConfigFileProcedure {

	/**
	 * Writes the full default set to config/tantrum.json, relative to the working directory, when
	 * the file is new or empty. A file that holds settings is left as it is.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		//Handles configfile creation
		File config = new File("config", File.separator + "tantrum.json");
		//Check if file exists, otherwise proceed to create.
		if (!config.exists()) {
			try {
				// A failure here is only printed, and execution carries on to the write below.
				config.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		//Main gson builder
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		JsonObject set = new JsonObject();

		//Modifications to config
		set.addProperty("Enable Speed", false);
		// Key strings must match ReadConfigFileProcedure exactly, including case and the bracketed
		// ranges, since the reader looks each one up by name.
		set.addProperty("Speed Potion Level", 0);
		set.addProperty("Enable Strength", false);
		set.addProperty("Strength Potion Level", 0);
		set.addProperty("Enable Resistance", false);
		set.addProperty("Resistance Potion Level", 0);
		set.addProperty("Enable Fire Resistance", false);
		set.addProperty("Fire Resistance Potion Level", 0);
		set.addProperty("Max Player Health", 20);
		set.addProperty("Max Player Health Allowed", 20);
		set.addProperty("Min Player Health Allowed", 20);
		set.addProperty("Enable Heart Lose On Death", false);
		set.addProperty("Hearts Lose On Death", 0);
		set.addProperty("Enable Health Containers", true);
		set.addProperty("Health Container Drop Chance", 0.01);
		set.addProperty("Max Monster Health", 0);
		set.addProperty("Max Monster Attack Damage", 0);
		set.addProperty("Max Monster Knockback Resistance", 0);
		set.addProperty("Max Monster Follow Range", 0);
		set.addProperty("Enable Skeleton Power Bow", false);
		// The bracketed ranges are only labels. Nothing here or in the reader enforces them.
		set.addProperty("Skeleton power Bow Value [Min 1 Max 5]", 1);
		set.addProperty("Enable Armor Set For Monsters", false);
		set.addProperty("Rarity Of Armor Applied To Monsters [Min 0.01 Max 1.0]", 0.10);
		set.addProperty("Enable Mob Level", false);
		set.addProperty("Max Mob Level [Min 0 Max 100]", 10);
		set.addProperty("Health Added Per Level", 2);
		set.addProperty("Attack Damage Added Per Level", 0.5);

		//Writes to file, unless it already holds the user's settings.
		if (config.length() == 0) {
			try (FileWriter configfw = new FileWriter(config)) {
				configfw.write(gson.toJson(set));
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		// This is logged even when creating or writing the file failed.
		TantrumMod.LOGGER.info("[Tantrum] - Tantrum loaded!");
	}

}
