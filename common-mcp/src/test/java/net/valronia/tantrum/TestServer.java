/*
 * Base for test classes that start a Main server on the current working directory before each
 * test, after deleting config/tantrum.json so the server writes it anew. All server output goes
 * into one byte buffer that out drains. run feeds console lines, config edits keys of the written
 * file, and the static helpers read effects and armor from entities.
 */
package net.valronia.tantrum;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.server.Main;
import org.junit.jupiter.api.BeforeEach;

/** Runs a 1.16.5 part in the stand-in server, with the surefire working directory as game directory. */
abstract class TestServer {
	/**
	 * The buffer is shared across restarts, so output from before a restart stays until out is
	 * called.
	 */
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final Path config = Paths.get("config", "tantrum.json").toAbsolutePath();
	Main server;

	@BeforeEach
	void start() throws IOException {
		Files.deleteIfExists(config);
		restart();
	}

	/** Starts the server again on the same game directory. */
	void restart() throws IOException {
		// The print stream writes UTF-8 into bytes and flushes automatically.
		server = new Main(Paths.get("").toAbsolutePath(), new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.start();
	}

	String out() {
		String text = bytes.toString(StandardCharsets.UTF_8);
		// Because of the reset, each call returns only the output since the previous call.
		bytes.reset();
		return text;
	}

	void run(String... lines) {
		for (String line : lines)
			server.console(line);
	}

	/** Edits keys of the file the server wrote at start; the next login reads it. */
	void config(Object... pairs) throws IOException {
		JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
		// Pairs are read as key, then value; Gson turns each value into a JSON element, so 2 and
		// 2.9 stay numbers and true stays a boolean.
		for (int i = 0; i < pairs.length; i += 2)
			json.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
		// The file is written back as one compact line.
		Files.writeString(config, json.toString());
	}

	LivingEntity mob(String name) {
		return (LivingEntity) server.entity(name);
	}

	TantrumModVariables.PlayerVariables vars(String name) {
		// Yields null when the entity has no player variables.
		return server.entity(name).getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	static Map<String, Integer> effects(LivingEntity entity) {
		// Keys each effect by the string of func_188419_a and values it by func_76458_c; the tests
		// compare these to ids like minecraft:speed with their levels.
		return entity.func_70651_bq().stream().collect(Collectors.toMap(e -> e.func_188419_a().toString(), e -> e.func_76458_c()));
	}

	static boolean wearsArmor(LivingEntity entity) {
		// Only slots in the ARMOR group count, and the first non-empty one returns true.
		for (EquipmentSlotType slot : EquipmentSlotType.values())
			if (slot.func_188453_a() == EquipmentSlotType.Group.ARMOR && !entity.func_184582_a(slot).func_190926_b())
				return true;
		return false;
	}
}
