/*
 * JUnit tests drive a TestServer, built in a fresh temporary directory, through text commands such
 * as join, summon, tick and eat. They then check the config file, the static TantrumModVariables
 * settings, per-player variables and mob state. Each test starts its own server in @BeforeEach,
 * and @AfterEach ticks 100 more times so that work queued during a test runs before the next test
 * starts.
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

import net.minecraft.world.effect.MobEffectInstance;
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
		server.run("tick 100");
	}

	/**
	 * Gives the colour code the name is expected to carry: above 20/1.5 (about 13.33) gives 4,
	 * above 10 gives 6, above 5 gives e, and anything else gives a; for example, 12 gives 6 and 5
	 * gives a.
	 */
	static String colour(double level) {
		return level > 20 / 1.5 ? "4" : level > 10 ? "6" : level > 5 ? "e" : "a";
	}

	@Test
	void firstLoginWritesTheConfigAndLaterLoginsLeaveItAsItIs() throws Exception {
		server.run("join Steve");
		// 27 is the number of keys in the default file written on the first login.
		assertEquals(27, JsonParser.parseString(Files.readString(server.file)).getAsJsonObject().size());
		// The file is edited between logins; the later join must keep the edited value and not
		// rewrite the defaults.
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
		// Renaming a key makes it missing; Speed, read before it, is still taken, and Steve still
		// gets into the world.
		Files.writeString(server.file, Files.readString(server.file).replace("\"Max Mob Level\"", "\"Mob Level\""));
		server.run("join Steve");
		assertEquals(4, TantrumModVariables.Speed);
		assertTrue(server.main.entity("Steve") != null);
	}

	@Test
	void updateReportsToAnOpAfter25TicksAndIsRefusedToOthers() {
		server.run("join Steve", "join Alex", "op Steve");
		assertTrue(server.run("as Steve tantrumupdate now").contains("[chat Steve] Updating §bTantrum...."));
		// After 24 ticks nothing of the report has arrived; the 25th tick brings it.
		assertFalse(server.run("tick 24").contains("Entity Potions"));
		String report = server.run("tick");
		assertTrue(report.contains("[chat Steve] §bEntity Potions:") && report.contains("[chat Steve] Attack Damage Added Per Level: 0.5"), report);
		// Alex is not an op, so the command is refused as unknown.
		assertEquals("[chat Alex] Unknown or incomplete command\n", server.run("as Alex tantrumupdate"));
	}

	@Test
	void monstersGetEffectsBowAndArmorOnJoining() throws Exception {
		server.config("Enable Speed", true, "Speed Potion Level", 2, "Enable Strength", true, "Strength Potion Level", 1.7, "Enable Resistance", true,
				"Enable Fire Resistance", true, "Fire Resistance Potion Level", 3, "Enable Skeleton Power Bow", true, "Skeleton Power Bow Value", 2.5,
				"Enable Armor Set For Monsters", true, "Chance For Armor Applied To Monsters", 1);
		server.run("join Steve");
		LivingEntity zombie = server.summon("zombie");
		// Strength 1.7 shows as amplifier 1, and resistance with no level set shows as 0; a
		// creeper and a cow get no effects.
		assertEquals(List.of("minecraft:speed 2", "minecraft:strength 1", "minecraft:resistance 0", "minecraft:fire_resistance 3"), effects(zombie));
		assertTrue(Arrays.stream(EquipmentSlot.values()).anyMatch(slot -> !zombie.m_6844_(slot).m_41619_()));
		assertEquals(List.of(), effects(server.summon("creeper")));
		server.summon("skeleton");
		// A power bow value of 2.5 comes out as power 3.
		assertTrue(server.run("tick").contains("Applied enchantment minecraft:power 3 to Skeleton's item"));
		LivingEntity cow = server.summon("cow");
		assertEquals(List.of(), effects(cow));
		assertTrue(Arrays.stream(EquipmentSlot.values()).allMatch(slot -> cow.m_6844_(slot).m_41619_()));
		// A zombie that joins on the client side gets neither effects nor equipment.
		LivingEntity seen = server.joined(server.run("client zombie"));
		assertEquals(List.of(), effects(seen));
		assertTrue(Arrays.stream(EquipmentSlot.values()).allMatch(slot -> seen.m_6844_(slot).m_41619_()));
	}

	@Test
	void mobsGetALevelOnceWithItsBonuses() throws Exception {
		server.config("Enable Mob Levels", true, "Max Mob Level", 20, "Health Added Per Level", 2, "Attack Damage Added Per Level", 0.5, "Max Monster Health", 4,
				"Max Monster Damage", 1);
		server.run("join Steve");
		LivingEntity zombie = server.summon("zombie");
		Matcher name = Pattern.compile("Zombie§([46ea]) LvL\\. (\\d+)").matcher(zombie.m_5446_().getString());
		assertTrue(name.matches(), zombie.m_5446_().getString());
		int level = Integer.parseInt(name.group(2));
		assertTrue(level >= 1 && level <= 20);
		// The colour follows the unrounded level, which lies within 0.5 of the shown one.
		assertTrue(List.of(colour(level - 0.5), colour(level + 0.49)).contains(name.group(1)));
		assertTrue(zombie.getPersistentData().m_128471_("HasLevel"));
		server.run("tick 2");
		// Max health is 20 base plus 2 per level plus the flat 4; at level 10 that is 44, and
		// current health must equal it.
		assertEquals(20 + 2 * level + 4, zombie.m_21233_());
		assertEquals(zombie.m_21233_(), zombie.m_21223_());
		// Attack damage works the same way: 3 base plus 0.5 per level plus 1, so level 10 gives 9.
		assertEquals(3 + 0.5 * level + 1, value(zombie, Attributes.f_22281_));
		// A mob that already carries a levelled name keeps that name and gets no health bonus.
		LivingEntity named = server.summon("zombie Bob LvL. 9");
		server.run("tick 2");
		assertEquals("Bob LvL. 9", named.m_5446_().getString());
		assertEquals(20, named.m_21233_());
		// Mobs joining in one tick each get the bonus of their own level.
		List<LivingEntity> group = List.of(server.summon("zombie"), server.summon("zombie"), server.summon("zombie"), server.summon("zombie"), server.summon("zombie"),
				server.summon("zombie"), server.summon("zombie"), server.summon("zombie"));
		server.run("tick 2");
		for (LivingEntity mob : group)
			assertEquals(20 + 2 * Integer.parseInt(mob.m_5446_().getString().replaceAll(".*LvL\\. ", "")) + 4, mob.m_21233_());
	}

	@Test
	void playerHealthIsPinnedToTheRoundedBoundsEachTick() throws Exception {
		// 39.6 rounds to 40 and 6.5 rounds to 7; each tick pulls the stored PlayerHealth back into
		// that range.
		server.config("Max Player Health Allowed", 39.6, "Min Player health Allowed", 6.5);
		server.run("join Steve", "attribute Steve minecraft:generic.max_health base set 50", "tick");
		assertEquals(40, server.vars("Steve").PlayerHealth);
		server.run("attribute Steve minecraft:generic.max_health base set 4", "tick");
		assertEquals(7, server.vars("Steve").PlayerHealth);
		server.run("attribute Steve minecraft:generic.max_health base set 20");
		// A value already inside 7 to 40 is left alone by the next tick.
		server.vars("Steve").PlayerHealth = 13;
		server.run("tick");
		assertEquals(13, server.vars("Steve").PlayerHealth);
	}

	@Test
	void deathTakesTheRoundedLossOnlyAboveTheFlooredMinimum() throws Exception {
		// A loss of 2.4 rounds to 2, so 20 drops to 18; at 6, which is the minimum 6.5 floored, no
		// further loss is taken.
		server.config("Enable Heart Lose On Death", true, "Heart Lose On Death", 2.4, "Min Player health Allowed", 6.5);
		server.run("join Steve", "kill Steve");
		assertEquals(18, server.vars("Steve").PlayerHealth);
		server.vars("Steve").PlayerHealth = 6;
		server.run("kill Steve");
		assertEquals(6, server.vars("Steve").PlayerHealth);
		// With the loss disabled, a death leaves Alex at the default 20.
		server.config("Enable Heart Lose On Death", false);
		server.run("join Alex", "kill Alex");
		assertEquals(20, server.vars("Alex").PlayerHealth);
	}

	@Test
	void aHeartContainerAddsTwoUpToTheRoundedMaximum() throws Exception {
		// 21.6 rounds to 22, so one container takes Steve from 20 to 22, and the next one is
		// refused with a chat message.
		server.config("Max Player Health Allowed", 21.6);
		server.run("join Steve", "eat Steve tantrum:heart_container");
		assertEquals(22, server.main.entity("Steve") instanceof LivingEntity p ? p.m_21233_() : 0);
		assertEquals(22, server.vars("Steve").PlayerHealth);
		assertTrue(server.run("eat Steve tantrum:heart_container").contains("[chat Steve] [Tantrum] You already reached the max health"));
		assertEquals(22, server.vars("Steve").PlayerHealth);
	}

	@Test
	void queuedWorkRunsOnceItsTicksHaveEndedCountingFromWhenItWasQueued() {
		StringBuilder ran = new StringBuilder();
		// Work queued for 2 ticks runs on the second tick; the work it queues for 1 tick counts
		// from that moment and runs on the third tick.
		TantrumMod.queueServerWork(2, () -> {
			ran.append('a');
			TantrumMod.queueServerWork(1, () -> ran.append('b'));
		});
		server.run("tick");
		assertEquals("", ran.toString());
		server.run("tick");
		assertEquals("a", ran.toString());
		server.run("tick");
		assertEquals("ab", ran.toString());
	}
}
