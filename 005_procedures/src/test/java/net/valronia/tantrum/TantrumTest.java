package net.valronia.tantrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import org.junit.jupiter.api.Test;

/** Runs the 1.16.5 part 005 in the stand-in server, with the surefire working directory as game directory. */
class TantrumTest {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final Path config = Paths.get("config", "tantrum.json").toAbsolutePath();
	private Main server;

	@BeforeEach
	void start() throws IOException {
		Files.deleteIfExists(config);
		server = new Main(Paths.get("").toAbsolutePath(), new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.start();
	}

	private String out() {
		String text = bytes.toString(StandardCharsets.UTF_8);
		bytes.reset();
		return text;
	}

	private void run(String... lines) {
		for (String line : lines)
			server.console(line);
	}

	/** Edits keys of the file the server wrote at start; the next login reads it. */
	private void config(Object... pairs) throws IOException {
		JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
		for (int i = 0; i < pairs.length; i += 2)
			json.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
		Files.writeString(config, json.toString());
	}

	private TantrumModVariables.WorldVariables world() {
		return TantrumModVariables.WorldVariables.get(server.server().func_241755_D_());
	}

	private LivingEntity mob(String name) {
		return (LivingEntity) server.entity(name);
	}

	private static Map<String, Integer> effects(LivingEntity entity) {
		return entity.func_70651_bq().stream().collect(Collectors.toMap(e -> e.func_188419_a().toString(), e -> e.func_76458_c()));
	}

	private static boolean wearsArmor(LivingEntity entity) {
		for (EquipmentSlotType slot : EquipmentSlotType.values())
			if (slot.func_188453_a() == EquipmentSlotType.Group.ARMOR && !entity.func_184582_a(slot).func_190926_b())
				return true;
		return false;
	}

	@Test
	void writesTheDefaultConfigAtEachStart() throws IOException {
		JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
		assertEquals(19, json.size());
		assertTrue(json.get("Enable Strength").getAsBoolean());
		config("Enable Strength", false);
		start();
		assertTrue(JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("Enable Strength").getAsBoolean());
	}

	@Test
	void loginReadsTheFileIntoTheWorldAndThePlayer() throws IOException {
		assertFalse(world().func_76188_b());
		config("Enable Speed", true, "Speed Potion Level", 2, "Max Player Health Allowed", 40, "Max Monster Health", 5.5);
		run("join Steve", "summon zombie Z");
		assertTrue(world().EnableSpeed);
		assertEquals(2.0, world().Speed);
		assertEquals(5.5, world().MaxMonsterHealth);
		assertTrue(world().func_76188_b());
		assertEquals(40.0, server.entity("Steve").getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).MaxPlayerHealthAllowed);
		String sent = out();
		assertEquals(15, sent.lines().filter(l -> l.startsWith("[network] tantrum:tantrum WorldSavedDataSyncMessage") && l.endsWith("-> dimension minecraft:overworld")).count());
		assertEquals(4, sent.lines().filter(l -> l.endsWith("PlayerVariablesSyncMessage (117 bytes) -> player Steve")).count());
		assertEquals(2, effects(mob("Z")).get("minecraft:speed"));
	}

	@Test
	void monstersBeforeAnyLoginUseTheWorldDefaults() {
		run("summon zombie Z");
		assertEquals(Map.of("minecraft:strength", 0, "minecraft:resistance", 0), effects(mob("Z")));
	}

	@Test
	void monstersGetEffectsArmorAndDelayedCommandsOnJoining() throws IOException {
		config("Enable Speed", true, "Speed Potion Level", 2.9, "Enable Strength", false, "Enable Fire Resistance", true, "Fire Resistance Potion Level", 1,
				"Max Monster Health", 5.5, "Enable Skeleton Power Bow", true, "Skeleton power Bow Value [Min 1 Max 5]", 3.5, "Enable Armor Set For Monsters", true,
				"Rarity Of Armor Applied To Monsters [Min 0.01 Max 1.0]", 1);
		run("join Steve", "summon zombie Z", "summon creeper C", "summon skeleton S", "summon stray St", "summon cow Cow");
		Map<String, Integer> expected = Map.of("minecraft:speed", 2, "minecraft:resistance", 0, "minecraft:fire_resistance", 1);
		assertEquals(expected, effects(mob("Z")));
		assertEquals(expected, effects(mob("C")));
		assertTrue(wearsArmor(mob("Z")) && wearsArmor(mob("St")));
		out();
		server.tick(39);
		assertEquals("1 minecraft:bow", mob("S").func_184582_a(EquipmentSlotType.MAINHAND).toString());
		assertEquals(20.0, mob("Z").func_110138_aP());
		server.tick(1);
		String commands = out();
		assertTrue(commands.contains("Applied enchantment minecraft:power 4 to S's item"));
		assertTrue(commands.contains("Applied enchantment minecraft:power 4 to St's item"));
		assertEquals(26.0, mob("Z").func_110138_aP());
		assertEquals(26.0, mob("Z").func_110143_aJ());
		assertFalse(commands.contains("Cow"));
		assertEquals(Map.of(), effects(mob("Cow")));
		assertFalse(wearsArmor(mob("Cow")));
		assertEquals(10.0, mob("Cow").func_110138_aP());
	}

	@Test
	void aBowLevelAboveFiveIsRefusedByTheEnchantCommand() throws IOException {
		config("Enable Skeleton Power Bow", true, "Skeleton power Bow Value [Min 1 Max 5]", 6);
		run("join Steve", "summon skeleton S");
		server.tick(40);
		assertTrue(out().contains("Level 6 is higher than the maximum level of 5"));
		assertEquals("1 minecraft:bow", mob("S").func_184582_a(EquipmentSlotType.MAINHAND).toString());
	}
}
