/*
 * Creates an empty tantrum.json under the config directory when none exists. It then fills the
 * file with pretty-printed default settings only if its length is zero, so a file with any content
 * is never rewritten. ReadConfigFileProcedure reads the same path and looks up each key written
 * here.
 */
package net.valronia.tantrum.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import net.valronia.tantrum.TantrumModElements;

@TantrumModElements.ModElement.Tag
public class CreateConfigFileProcedure extends TantrumModElements.ModElement {
    public CreateConfigFileProcedure(TantrumModElements instance) {
        // Passes 2 to the base element; the reader class passes 3.
        super(instance, 2);
    }

    /**
     * Writes the default settings to config/tantrum.json, relative to the working directory, when
     * the file is new or empty. A file that holds settings is left as it is.
     */
    public static void executeProcedure(Map<String, Object> dependencies) {
        File config = new File("config", File.separator + "tantrum.json");
        if (!config.exists()) {
            try {
                // The new file has length zero, which makes the check below true so the defaults
                // get written.
                config.createNewFile();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonObject set = new JsonObject();
        // Keys must match the reader's strings exactly, including case and the bracketed range
        // text; potion levels are written as integers but read back as doubles.
        set.addProperty("Enable Speed", false);
        set.addProperty("Speed Potion Level", 0);
        set.addProperty("Enable Strength", true);
        set.addProperty("Strength Potion Level", 0);
        set.addProperty("Enable Resistance", true);
        set.addProperty("Resistance Potion Level", 0);
        set.addProperty("Enable Fire Resistance", false);
        set.addProperty("Fire Resistance Potion Level", 0);
        set.addProperty("Max Player Health", 20);
        set.addProperty("Max Player Health Allowed", 20);
        set.addProperty("Min Player Health Allowed", 20);
        set.addProperty("Hearts Lose On Death", 0);
        set.addProperty("Enable Health Containers", true);
        set.addProperty("Health Container Drop Chance", 0.01);
        set.addProperty("Max Monster Health", 0);
        set.addProperty("Enable Skeleton Power Bow", false);
        set.addProperty("Skeleton power Bow Value [Min 1 Max 5]", 1);
        set.addProperty("Enable Armor Set For Monsters", false);
        set.addProperty("Rarity Of Armor Applied To Monsters [Min 0.01 Max 1.0]", 0.1);
        // A file that exists but lacks keys still counts as non-empty and is not repaired here.
        if (config.length() == 0) {
            try (FileWriter configfw = new FileWriter(config)) {
                configfw.write(gson.toJson(set));
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }
}
