/*
 * Starts a Main server on the given directory with all its printed output captured in memory, then
 * drives it through console lines. Each run returns only the text printed since the previous run.
 * config writes tantrum.json under config/tantrum from DEFAULTS with overrides laid over them.
 * summon and joined turn console output into the entity it names, and vars reads a player's
 * variables capability.
 */
package net.valronia.tantrum;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.valronia.tantrum.network.TantrumModVariables;

/** The stand-in server on a temp game dir, driven through its console. */
class TestServer {
	/**
	 * Single quotes keep the Java literal readable; the replace turns them into the double quotes
	 * JSON needs.
	 */
	static final String DEFAULTS = ("{'Enable Speed':false,'Speed Potion Level':0,'Enable Strength':false,'Strength Potion Level':0,'Enable Resistance':false,"
			+ "'Resistance Potion Level':0,'Enable Fire Resistance':false,'Fire Resistance Potion Level':0,'Max Player health':20,'Max Player Health Allowed':20,"
			+ "'Min Player health Allowed':20,'Enable Heart Lose On Death':false,'Heart Lose On Death':0,'Enable Health Containers':true,'Health Container Drop Chance':0.01,"
			+ "'Max Monster Health':0,'Max Monster Damage':0,'Max Monster Knockback Resistance':0,'Max Monster Follow Range':0,'Enable Skeleton Power Bow':false,"
			+ "'Skeleton Power Bow Value':1,'Enable Armor Set For Monsters':false,'Chance For Armor Applied To Monsters':0.1,'Enable Mob Levels':false,'Max Mob Level':10,"
			+ "'Health Added Per Level':2,'Attack Damage Added Per Level':0.5}").replace('\'', '"');
	final Path file;
	final Main main;
	/**
	 * mark is how many characters of the captured output run has already returned.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private int mark;

	TestServer(Path dir) throws IOException {
		file = dir.resolve("config/tantrum/tantrum.json");
		main = new Main(dir, new PrintStream(bytes, true, StandardCharsets.UTF_8));
		main.start();
		// This empty run moves mark past the startup output, so the first real run returns only
		// its own lines.
		run();
	}

	/** Writes tantrum.json: the defaults with the given key, value pairs over them. */
	void config(Object... settings) throws IOException {
		JsonObject json = JsonParser.parseString(DEFAULTS).getAsJsonObject();
		// Settings are taken as key, value pairs, so an odd-length array throws on its last key.
		// Each value is parsed as JSON from its toString, so passing 2 stores the number 2. A key
		// that matches DEFAULTS exactly replaces that entry, and a misspelled key is added beside
		// it.
		for (int i = 0; i < settings.length; i += 2)
			json.add((String) settings[i], JsonParser.parseString(settings[i + 1].toString()));
		// The config/tantrum folders are made first, because writeString fails when the parent
		// folder is missing.
		Files.createDirectories(file.getParent());
		Files.writeString(file, json.toString());
	}

	/** Runs console lines; returns what was printed since the last call. */
	String run(String... lines) {
		for (String line : lines)
			main.console(line);
		String all = bytes.toString(StandardCharsets.UTF_8);
		// Example: if 120 characters were returned before and 150 exist now, characters 120 to 149
		// come back and mark becomes 150.
		String out = all.substring(mark);
		mark = all.length();
		return out;
	}

	LivingEntity summon(String what) {
		return joined(run("summon " + what));
	}

	/** The mob whose UUID ends what the console printed. */
	LivingEntity joined(String out) {
		out = out.trim();
		// Takes the last space-separated word of the trimmed output as the UUID; for output "a b
		// c" it looks up "c". The cast throws if that entity is not a LivingEntity.
		return (LivingEntity) main.entity(out.substring(out.lastIndexOf(' ') + 1));
	}

	TantrumModVariables.PlayerVariables vars(String player) {
		// orElse(null) turns a missing capability into null.
		return main.entity(player).getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	static double value(LivingEntity entity, Attribute attribute) {
		return entity.m_21051_(attribute).m_22135_();
	}

	static List<String> effects(LivingEntity entity) {
		return entity.m_21220_().stream().map(e -> e.effect() + " " + e.amplifier()).toList();
	}
}
