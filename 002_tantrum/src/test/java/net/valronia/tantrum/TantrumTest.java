/*
 * JUnit tests cover the config file, login loading, the update command, monster boosts and heart
 * containers. They run inside a TestServer subclass through text commands and server.tick calls,
 * reading printed output through out(). They check the file's JSON, the static TantrumModVariables
 * settings, per-player vars and entity attributes.
 */
package net.valronia.tantrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.valronia.tantrum.procedures.UpdateConfigProcedure;
import org.junit.jupiter.api.Test;

/** The jobs of part 002, run in the stand-in server. */
class TantrumTest extends TestServer {

	/**
	 * Reads the current value of an attribute instance; the attribute must exist on the entity, or
	 * the call fails with a NullPointerException.
	 */
	private static double attribute(LivingEntity entity, net.minecraft.entity.ai.attributes.Attribute attribute) {
		return entity.func_110148_a(attribute).func_111126_e();
	}

	@Test
	void writesTheDefaultConfigAtAStartWithoutOneAndKeepsAnEditedOne() throws IOException {
		JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
		assertEquals(27, json.size());
		// The default file carries a drop chance of 0.01.
		assertEquals(0.01, json.get("Health Container Drop Chance").getAsDouble());
		config("Enable Speed", true);
		PrintStream console = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is swapped for a buffer during the restart and put back in finally, so a
		// failing restart does not leave it redirected.
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			restart();
		} finally {
			System.setOut(console);
		}
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("[Tantrum] - Tantrum loaded!"));
		assertTrue(JsonParser.parseString(Files.readString(config)).getAsJsonObject().get("Enable Speed").getAsBoolean());
	}

	@Test
	void loginReadsTheFileIntoTheSettingsAndThePlayer() throws IOException {
		// Some keys carry their range in brackets, as the max mob level key does, and must be
		// written exactly that way.
		config("Enable Speed", true, "Speed Potion Level", 2, "Max Player Health Allowed", 40, "Hearts Lose On Death", 3, "Max Mob Level [Min 0 Max 100]", 7);
		run("join Steve");
		assertTrue(TantrumModVariables.EnableSpeed);
		assertEquals(2.0, TantrumModVariables.Speed);
		assertEquals(7.0, TantrumModVariables.MaxMobLevel);
		assertEquals(40.0, vars("Steve").MaxPlayerHealthAllowed);
		assertEquals(3.0, vars("Steve").LoseOnDeath);
		// Login also sends the player variables out in a 117-byte sync message.
		assertTrue(out().contains("PlayerVariablesSyncMessage (117 bytes) -> player Steve"));
	}

	@Test
	void aConfigMissingAKeyStillLetsThePlayerInWithTheEarlierSettingsTaken() throws IOException {
		config("Speed Potion Level", 4);
		Files.writeString(config, Files.readString(config).replace("\"Enable Strength\"", "\"Strength\""));
		run("join Steve");
		assertEquals(4.0, TantrumModVariables.Speed);
		assertTrue(out().contains("Steve joined the game"));
	}

	@Test
	void loginWithoutAFileChangesNothing() throws IOException {
		// With no file, the static Speed set before the join stays 5, and the player keeps the
		// default allowed maximum of 20.
		TantrumModVariables.Speed = 5;
		Files.delete(config);
		run("join Steve");
		assertEquals(5.0, TantrumModVariables.Speed);
		assertEquals(20.0, vars("Steve").MaxPlayerHealthAllowed);
	}

	@Test
	void updateCommandReportsToAnOpAfter80Ticks() {
		run("join Steve", "join Alex", "op Steve", "as Alex tantrumupdate");
		assertTrue(out().contains("[chat Alex] Unknown or incomplete command"));
		run("as Steve tantrumupdate now please");
		assertTrue(out().contains("[chat Steve] Updating \u00a7bTantrum...."));
		// 79 ticks after the request nothing is printed; the 80th tick brings all 30 report lines.
		server.tick(79);
		assertEquals("", out());
		server.tick(1);
		String report = out();
		assertEquals(30, report.lines().filter(l -> l.startsWith("[chat Steve] ")).count());
		assertTrue(report.contains("[chat Steve] Max Player Health Allowed: 20\n"));
		assertTrue(report.contains("[chat Steve] Attack Damage Added Per Level: 0.5\n"));
		assertTrue(report.contains("[chat Steve] Heart Container Drop Chance: 0.01\n"));
		// From the console the report goes to a fake player, whose chat goes nowhere.
		run("tantrumupdate");
		server.tick(80);
		assertEquals("", out());
	}

	@Test
	void updateProcedureWithoutItsDependenciesDoesNothing() {
		// out() is read once here to drop the join output, so only what the calls below produce is
		// checked.
		run("join Steve");
		out();
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("world", server.server().func_241755_D_());
		// The procedure runs first without an entity key at all, then with the key present but
		// null; neither run sends anything, even after 80 ticks.
		UpdateConfigProcedure.executeProcedure(dependencies);
		dependencies.put("entity", null);
		UpdateConfigProcedure.executeProcedure(dependencies);
		server.tick(80);
		assertEquals("", out());
	}

	@Test
	void monstersGetEffectsArmorAndDelayedCommandsOnJoining() throws IOException {
		config("Enable Speed", true, "Speed Potion Level", 2, "Enable Strength", true, "Strength Potion Level", 1.7, "Enable Resistance", true,
				"Enable Fire Resistance", true, "Fire Resistance Potion Level", 3, "Max Monster Health", 10.4, "Max Monster Attack Damage", 2.5,
				"Max Monster Knockback Resistance", 0.6, "Max Monster Follow Range", 5, "Enable Skeleton Power Bow", true,
				"Skeleton power Bow Value [Min 1 Max 5]", 2.5, "Enable Armor Set For Monsters", true, "Rarity Of Armor Applied To Monsters [Min 0.01 Max 1.0]", 1);
		run("join Steve", "summon zombie Z", "summon creeper C", "summon skeleton S", "summon stray St", "summon cow Cow");
		LivingEntity zombie = mob("Z"), creeper = mob("C"), cow = mob("Cow");
		// Strength 1.7 becomes amplifier 1, and resistance without a level becomes 0; the creeper,
		// though it wears armour, gets no effects.
		assertEquals(Map.of("minecraft:speed", 2, "minecraft:strength", 1, "minecraft:resistance", 0, "minecraft:fire_resistance", 3), effects(zombie));
		assertEquals(Map.of(), effects(creeper));
		assertTrue(wearsArmor(zombie) && wearsArmor(creeper));
		out();
		// Health is boosted on the 40th tick after joining. 39 ticks leave it at 20; the 40th tick
		// gives 30 from the 10.4 setting rounded to 10, and current health follows.
		server.tick(39);
		assertEquals(20.0, zombie.func_110138_aP());
		server.tick(1);
		String commands = out();
		assertTrue(commands.contains("Set base value for attribute minecraft:generic.max_health for entity Z to 30.0"));
		assertEquals(30.0, zombie.func_110143_aJ());
		assertEquals(30.0, creeper.func_110138_aP());
		assertTrue(commands.contains("Applied enchantment minecraft:power 3 to S's item"));
		// The stray holds a plain bow.
		assertEquals("1 minecraft:bow", mob("St").func_184582_a(EquipmentSlotType.MAINHAND).toString());
		// Damage follows ten ticks later: 3 plus 2.5 rounded to 3 gives 6 on the 50th tick.
		server.tick(9);
		assertEquals(3.0, attribute(zombie, Attributes.field_233823_f_));
		server.tick(1);
		assertEquals(6.0, attribute(zombie, Attributes.field_233823_f_));
		// Ten more ticks bring knockback resistance 0.6 rounded to 1, and follow range 35 plus 5,
		// which is 40.
		server.tick(10);
		assertEquals(1.0, attribute(zombie, Attributes.field_233820_c_));
		assertEquals(40.0, attribute(zombie, Attributes.field_233819_b_));
		assertFalse(out().contains("Cow"));
		assertEquals(Map.of(), effects(cow));
		assertFalse(wearsArmor(cow));
		// The cow gets no effects, armour or health boost, and stays at 10.
		assertEquals(10.0, cow.func_110138_aP());
	}

	@Test
	void theHealthBoostComesOnceForAMobWhoseChunkReloadsAndNotOnAClient() throws IOException {
		config("Enable Speed", true, "Max Monster Health", 4);
		run("join Steve", "summon zombie Z");
		server.tick(40);
		// Reloading the chunk makes the zombie join again; max health is still 24, which is one
		// boost of 4, not 28.
		run("reload Z");
		server.tick(40);
		assertEquals(24.0, mob("Z").func_110138_aP());
		run("client zombie C");
		server.tick(40);
		// A zombie that joined on the client gets no effects.
		assertEquals(Map.of(), effects(mob("C")));
	}

	@Test
	void monstersWearNoArmorWhenTheChanceIsZero() throws IOException {
		// A chance of 0 gives no armour, even with the feature on.
		config("Enable Armor Set For Monsters", true, "Rarity Of Armor Applied To Monsters [Min 0.01 Max 1.0]", 0);
		run("join Steve", "summon zombie Z");
		assertFalse(wearsArmor(mob("Z")));
	}

	@Test
	void heartContainerRaisesMaxHealthUpToTheRoundedAllowedMaximum() throws IOException {
		// 24.4 rounds to 24: two containers take Steve from 20 to 24, the third is refused, and
		// nothing changes.
		config("Max Player Health Allowed", 24.4);
		run("join Steve", "eat Steve tantrum:heart_container");
		LivingEntity steve = mob("Steve");
		assertEquals(22.0, steve.func_110138_aP());
		assertEquals(22.0, vars("Steve").PlayerHealth);
		run("eat Steve tantrum:heart_container");
		out();
		run("eat Steve tantrum:heart_container");
		assertTrue(out().contains("[chat Steve] [Tantrum] You already reached the max health"));
		assertEquals(24.0, steve.func_110138_aP());
		assertEquals(24.0, vars("Steve").PlayerHealth);
	}
}
