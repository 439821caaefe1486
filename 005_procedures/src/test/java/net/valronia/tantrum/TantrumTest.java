/*
 * Runs the config, login and monster jobs against the server that TestServer restarts before each
 * test, after deleting the config so the server writes the defaults again. Tests edit the JSON
 * with config, send console lines with run, drain output with out, and inspect entities and the
 * world's WorldVariables. Some key names differ from the other test class, such as the bow value
 * key with its range in brackets.
 */
package net.valronia.tantrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import net.minecraft.inventory.EquipmentSlotType;
import org.junit.jupiter.api.Test;

/** The jobs of part 005, run in the stand-in server. */
class TantrumTest extends TestServer {

	private TantrumModVariables.WorldVariables world() {
		return TantrumModVariables.WorldVariables.get(server.server().func_241755_D_());
	}

	@Test
	void writesTheDefaultConfigAtAStartWithoutOneAndKeepsAnEditedOne() throws IOException {
		JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
		// The default file has 19 keys, with Enable Strength true like the WorldVariables default.
		assertEquals(19, json.size());
		assertTrue(json.get("Enable Strength").getAsBoolean());
		config("Enable Strength", false);
		// The test expects start-up not to overwrite an existing file, so the edited false must
		// still be there after a restart.
		restart();
		assertFalse(JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("Enable Strength").getAsBoolean());
	}

	@Test
	void aConfigMissingAKeyStillLetsThePlayerInWithTheEarlierSettingsTaken() throws IOException {
		config("Speed Potion Level", 4);
		// Renaming Enable Strength leaves a key missing; the speed of 4 must still reach the
		// world, and Steve must still join.
		Files.writeString(config, Files.readString(config).replace("\"Enable Strength\"", "\"Strength\""));
		run("join Steve");
		assertEquals(4.0, world().Speed);
		assertTrue(out().contains("Steve joined the game"));
	}

	@Test
	void loginReadsTheFileIntoTheWorldAndThePlayer() throws IOException {
		// func_76188_b must be false on a fresh world and true once the login has stored the
		// settings.
		assertFalse(world().func_76188_b());
		config("Enable Speed", true, "Speed Potion Level", 2, "Max Player Health Allowed", 40, "Max Monster Health", 5.5);
		run("join Steve", "summon zombie Z");
		assertTrue(world().EnableSpeed);
		assertEquals(2.0, world().Speed);
		assertEquals(5.5, world().MaxMonsterHealth);
		assertTrue(world().func_76188_b());
		assertEquals(40.0, server.entity("Steve").getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).MaxPlayerHealthAllowed);
		String sent = out();
		// The login sends 15 world sync messages to the overworld, the same number as the fields
		// WorldVariables writes, and 4 player sync messages of 117 bytes to Steve.
		assertEquals(15, sent.lines().filter(l -> l.startsWith("[network] tantrum:tantrum WorldSavedDataSyncMessage") && l.endsWith("-> dimension minecraft:overworld")).count());
		assertEquals(4, sent.lines().filter(l -> l.endsWith("PlayerVariablesSyncMessage (117 bytes) -> player Steve")).count());
		assertEquals(2, effects(mob("Z")).get("minecraft:speed"));
	}

	@Test
	void monstersBeforeAnyLoginUseTheWorldDefaults() {
		run("summon zombie Z");
		// Before any login the world defaults apply: strength and resistance are on at level 0,
		// and speed is off.
		assertEquals(Map.of("minecraft:strength", 0, "minecraft:resistance", 0), effects(mob("Z")));
	}

	@Test
	void monstersGetEffectsArmorAndDelayedCommandsOnJoining() throws IOException {
		config("Enable Speed", true, "Speed Potion Level", 2.9, "Enable Strength", false, "Enable Fire Resistance", true, "Fire Resistance Potion Level", 1,
				"Max Monster Health", 5.5, "Enable Skeleton Power Bow", true, "Skeleton power Bow Value [Min 1 Max 5]", 3.5, "Enable Armor Set For Monsters", true,
				"Rarity Of Armor Applied To Monsters [Min 0.01 Max 1.0]", 1);
		run("join Steve", "summon zombie Z", "summon creeper C", "summon skeleton S", "summon stray St", "summon cow Cow");
		// Speed 2.9 gives amplifier 2, strength is off by config, and resistance keeps its enabled
		// default at 0; the creeper gets the same as the zombie.
		Map<String, Integer> expected = Map.of("minecraft:speed", 2, "minecraft:resistance", 0, "minecraft:fire_resistance", 1);
		assertEquals(expected, effects(mob("Z")));
		assertEquals(expected, effects(mob("C")));
		assertTrue(wearsArmor(mob("Z")) && wearsArmor(mob("St")));
		// Discarding output here leaves only what the next 40 ticks print.
		out();
		server.tick(39);
		// At tick 39 the skeleton's bow is still plain and the zombie still has 20 health; both
		// change on tick 40.
		assertEquals("1 minecraft:bow", mob("S").func_184582_a(EquipmentSlotType.MAINHAND).toString());
		assertEquals(20.0, mob("Z").func_110138_aP());
		server.tick(1);
		String commands = out();
		// A bow value of 3.5 becomes power 4 on both the skeleton and the stray.
		assertTrue(commands.contains("Applied enchantment minecraft:power 4 to S's item"));
		assertTrue(commands.contains("Applied enchantment minecraft:power 4 to St's item"));
		// 20 + 5.5 = 25.5 becomes 26, and current health is filled to it.
		assertEquals(26.0, mob("Z").func_110138_aP());
		assertEquals(26.0, mob("Z").func_110143_aJ());
		// The cow gets no command, effect, armor or health change.
		assertFalse(commands.contains("Cow"));
		assertEquals(Map.of(), effects(mob("Cow")));
		assertFalse(wearsArmor(mob("Cow")));
		assertEquals(10.0, mob("Cow").func_110138_aP());
	}

	@Test
	void theHealthBoostComesOnceForAMobWhoseChunkReloadsAndNotOnAClient() throws IOException {
		config("Max Monster Health", 4);
		run("join Steve", "summon zombie Z");
		server.tick(40);
		run("reload Z");
		server.tick(40);
		// 20 + 4 is applied once, even after the chunk reload between the two 40-tick runs.
		assertEquals(24.0, mob("Z").func_110138_aP());
		run("client zombie C");
		server.tick(40);
		// The client copy of a zombie gets no effects.
		assertEquals(Map.of(), effects(mob("C")));
	}

	@Test
	void aBowLevelAboveFiveIsRefusedByTheEnchantCommand() throws IOException {
		config("Enable Skeleton Power Bow", true, "Skeleton power Bow Value [Min 1 Max 5]", 6);
		run("join Steve", "summon skeleton S");
		server.tick(40);
		// The enchant command rejects level 6, so the bow stays plain.
		assertTrue(out().contains("Level 6 is higher than the maximum level of 5"));
		assertEquals("1 minecraft:bow", mob("S").func_184582_a(EquipmentSlotType.MAINHAND).toString());
	}
}
