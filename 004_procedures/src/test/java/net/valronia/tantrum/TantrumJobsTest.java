/*
 * Checks the mod's jobs end to end through a TestServer built in a fresh temporary directory for
 * each test. The jobs covered are writing and reading the config at login, the tantrumupdate and
 * myhp commands, monster effects, armor and timed attribute boosts, mob levels and the heart
 * container. Each test drives the server with text commands, reads the output run returns, then
 * inspects entities and variables directly. Several checks fix the exact tick at which a result
 * must first appear.
 */
package net.valronia.tantrum;

import static net.valronia.tantrum.TestServer.effects;
import static net.valronia.tantrum.TestServer.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.valronia.tantrum.network.TantrumModVariables;

class TantrumJobsTest {
	@TempDir
	Path dir;
	TestServer server;

	@BeforeEach
	void start() throws Exception {
		server = new TestServer(dir);
	}

	@AfterEach
	void drainQueuedWork() {
		// Ticking 100 more after each test lets work still queued on the server run before the
		// next test starts.
		server.run("tick 100");
	}

	@Test
	void firstLoginWritesTheConfigAndLaterLoginsLeaveItAsItIs() throws Exception {
		server.run("join Steve");
		// A first login in an empty directory must produce a config object with 27 keys.
		assertEquals(27, JsonParser.parseString(Files.readString(server.file)).getAsJsonObject().size());
		// Rewriting the file with one changed value tests whether the second login overwrites it;
		// the check after it expects the 3 to survive.
		Files.writeString(server.file, TestServer.DEFAULTS.replace("\"Speed Potion Level\":0", "\"Speed Potion Level\":3"));
		server.run("join Alex");
		assertTrue(Files.readString(server.file).contains("\"Speed Potion Level\":3"));
	}

	@Test
	void anEditedConfigIsInEffectAfterTheNextLogin() throws Exception {
		server.config("Enable Speed", true, "Speed Potion Level", 2, "Max Player Health Allowed", 40);
		server.run("join Steve");
		assertTrue(TantrumModVariables.EnableSpeed);
		assertEquals(2, TantrumModVariables.Speed);
		assertEquals(40, server.vars("Steve").MaxPlayerHealthAllowed);
	}

	@Test
	void aConfigMissingAKeyStillLetsThePlayerInWithTheEarlierSettingsTaken() throws Exception {
		server.config("Speed Potion Level", 4);
		// Renaming the key leaves the file without "Max Mob Level"; the level of 4 set earlier
		// must still be read, and Steve must still be in the world.
		Files.writeString(server.file, Files.readString(server.file).replace("\"Max Mob Level\"", "\"Mob Level\""));
		server.run("join Steve");
		assertEquals(4, TantrumModVariables.Speed);
		assertTrue(server.main.entity("Steve") != null);
	}

	@Test
	void updateReportsToAnOpAfter80TicksAndIsRefusedToOthers() throws Exception {
		// 1.6 is reported as "Speed Level: 2" at 137, so the report rounds the level.
		server.config("Speed Potion Level", 1.6);
		server.run("join Steve", "join Alex", "op Steve");
		assertTrue(server.run("as Steve tantrumupdate some text").contains("[chat Steve] Updating §bTantrum...."));
		// The report must not appear within 79 ticks of the command and must appear on the 80th.
		assertFalse(server.run("tick 79").contains("Entity Potions"));
		String report = server.run("tick");
		assertTrue(report.contains("[chat Steve] §bEntity Potions:") && report.contains("[chat Steve] Speed Level: 2"), report);
		assertTrue(report.contains("[chat Steve] Heart Container Drop Chance: 0.01\n"), report);
		// Alex is not an op, so the command is not even known to him.
		assertEquals("[chat Alex] Unknown or incomplete command\n", server.run("as Alex tantrumupdate"));
	}

	@Test
	void myhpTellsThePlayerTheirMaxHealth() throws Exception {
		server.config("Max Player Health Allowed", 40);
		server.run("join Steve");
		assertEquals("[chat Steve] Max Health = 20.0\n", server.run("as Steve myhp"));
		// One heart container raises the reported maximum from 20.0 to 22.0.
		server.run("eat Steve tantrum:heart_container");
		assertEquals("[chat Steve] Max Health = 22.0\n", server.run("as Steve myhp"));
	}

	@Test
	void monstersGetEffectsArmorAndDelayedBowAndBoosts() throws Exception {
		server.config("Enable Speed", true, "Speed Potion Level", 2, "Enable Strength", true, "Strength Potion Level", 1.7, "Enable Resistance", true,
				"Enable Fire Resistance", true, "Fire Resistance Potion Level", 3, "Enable Skeleton Power Bow", true, "Skeleton Power Bow Value", 2.5,
				"Enable Armor Set For Monsters", true, "Chance For Armor Applied To Monsters", 1, "Max Monster Health", 4.6, "Max Monster Damage", 1.5,
				"Max Monster Knockback Resistance", 0.6, "Max Monster Follow Range", 5.5);
		server.run("join Steve");
		LivingEntity zombie = server.summon("zombie");
		// Levels show as amplifiers here: 2 stays 2, 1.7 becomes 1, and the resistance level left
		// unset gives 0; the creeper at 161 gets no effects at all.
		assertEquals(List.of("minecraft:speed 2", "minecraft:strength 1", "minecraft:resistance 0", "minecraft:fire_resistance 3"), effects(zombie));
		// With the armor chance at 1, at least one equipment slot of the zombie must hold an item.
		assertTrue(Arrays.stream(EquipmentSlot.values()).anyMatch(slot -> !zombie.m_6844_(slot).m_41619_()));
		assertEquals(List.of(), effects(server.summon("creeper")));
		LivingEntity cow = server.summon("cow");
		server.summon("skeleton");
		// The power enchantment comes on the 20th tick, with 2.5 rounded up to level 3.
		assertFalse(server.run("tick 19").contains("Applied enchantment"));
		assertTrue(server.run("tick").contains("Applied enchantment minecraft:power 3 to Skeleton's item"));
		// 20 base health plus 4.6 gives 24.6, and current health is raised to match.
		assertEquals(24.6F, zombie.m_21233_());
		assertEquals(24.6F, zombie.m_21223_());
		server.run("tick 5");
		// Boosts come at later ticks and are rounded: damage 3 + 1.5 = 4.5 gives 5 by tick 25,
		// knockback resistance 0.6 gives 1 by tick 30, and follow range 35 + 5.5 = 40.5 gives 41
		// on tick 35 but not on tick 34.
		assertEquals(5, value(zombie, Attributes.f_22281_));
		server.run("tick 5");
		assertEquals(1, value(zombie, Attributes.f_22278_));
		server.run("tick 4");
		assertEquals(35, value(zombie, Attributes.f_22277_));
		server.run("tick");
		assertEquals(41, value(zombie, Attributes.f_22277_));
		// The cow gets no effects and keeps its 10 maximum health.
		assertEquals(List.of(), effects(cow));
		assertEquals(10, cow.m_21233_());
	}

	@Test
	void boostsComeOnceForAMobWhoseChunkReloadsAndNotOnAClient() throws Exception {
		server.config("Enable Speed", true, "Max Monster Health", 4, "Max Monster Damage", 1);
		server.run("join Steve");
		LivingEntity zombie = server.summon("zombie");
		// Reloading the zombie's chunk between two 40-tick runs must not repeat the boosts: health
		// stays 20 + 4 and damage 3 + 1.
		server.run("tick 40", "reload " + zombie.m_20148_(), "tick 40");
		assertEquals(24, zombie.m_21233_());
		assertEquals(4, value(zombie, Attributes.f_22281_));
		// The copy the client sees must get neither effects nor the health boost.
		LivingEntity seen = server.joined(server.run("client zombie"));
		server.run("tick 40");
		assertEquals(List.of(), effects(seen));
		assertEquals(20, seen.m_21233_());
	}

	@Test
	void mobsGetALevelOnceWithItsBonuses() throws Exception {
		server.config("Enable Mob Levels", true, "Max Mob Level", 30, "Health Added Per Level", 2, "Attack Damage Added Per Level", 0.5);
		server.run("join Steve");
		LivingEntity cow = server.summon("cow");
		server.run("tick 4");
		// By tick 4 the level flag is set but the name is still plain; the name changes on tick 5.
		assertTrue(cow.getPersistentData().m_128471_("HasLevel"));
		assertEquals("Cow", cow.m_5446_().getString());
		server.run("tick");
		Matcher name = Pattern.compile("Cow§([46ea]) LvL\\. (\\d+)").matcher(cow.m_5446_().getString());
		assertTrue(name.matches(), cow.m_5446_().getString());
		int level = Integer.parseInt(name.group(2));
		assertTrue(level >= 1 && level <= 30);
		// The name shows a rounded level, so the colour may come from any value within half a
		// level of it: for a shown 8, colour(7.5) is "a" and colour(8.49) is "e", and both pass.
		assertTrue(List.of(colour(level - 0.5), colour(level + 0.49)).contains(name.group(1)));
		// Cow base health 10 plus 2 per level, so level 12 gives 34.
		assertEquals(10 + 2 * level, cow.m_21233_());
		server.run("tick");
		// Current health catches up to the new maximum one tick later.
		assertEquals(cow.m_21233_(), cow.m_21223_());
		LivingEntity zombie = server.summon("zombie");
		server.run("tick 5");
		int zombieLevel = Integer.parseInt(zombie.m_5446_().getString().replaceAll(".*LvL\\. ", ""));
		// The zombie's damage is 3 plus 0.5 per level, so level 9 gives 7.5.
		assertEquals(3 + 0.5 * zombieLevel, value(zombie, Attributes.f_22281_));
		LivingEntity named = server.summon("zombie Bob LvL. 9");
		server.run("tick 6");
		// A mob that already has a custom name keeps it, gets no level flag and keeps 20 health.
		assertEquals("Bob LvL. 9", named.m_5446_().getString());
		assertFalse(named.getPersistentData().m_128471_("HasLevel"));
		assertEquals(20, named.m_21233_());
		// Mobs joining in one tick roll a level each.
		List<LivingEntity> group = List.of(server.summon("cow"), server.summon("cow"), server.summon("cow"), server.summon("cow"), server.summon("cow"),
				server.summon("cow"), server.summon("cow"), server.summon("cow"));
		server.run("tick 6");
		// Eight cows joining in the same tick must not all roll the same level.
		assertTrue(group.stream().map(mob -> mob.m_5446_().getString()).distinct().count() > 1);
	}

	/**
	 * Maps a level to the colour code the name should carry: above 20 gives "4", above 15 "6",
	 * above 7.5 "e", else "a"; 30 / 1.5 ties the top band to the Max Mob Level of 30 set in the
	 * test.
	 */
	static String colour(double level) {
		return level > 30 / 1.5 ? "4" : level > 15 ? "6" : level > 7.5 ? "e" : "a";
	}

	@Test
	void aHeartContainerAddsTwoUpToTheRoundedMaximum() throws Exception {
		server.config("Max Player Health Allowed", 21.6);
		server.run("join Steve", "eat Steve tantrum:heart_container");
		// A limit of 21.6 rounds to 22, so one container taken from 20 reaches it exactly.
		assertEquals(22, server.main.entity("Steve") instanceof LivingEntity p ? p.m_21233_() : 0);
		assertEquals(22, server.vars("Steve").PlayerHealth);
		// A second container at the limit sends the refusal message and changes nothing.
		assertTrue(server.run("eat Steve tantrum:heart_container").contains("[chat Steve] [Tantrum] You already reached the max health"));
		assertEquals(22, server.vars("Steve").PlayerHealth);
	}
}
