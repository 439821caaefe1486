/*
 * JUnit tests run each case on a TestServer in a fresh temporary directory. They check that config
 * edits apply at the next login and that a missing key stops reading partway. They also check the
 * timing and size of monster effects, armour, bow enchantment and attribute boosts.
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

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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

	@Test
	void anEditedConfigIsInEffectAfterTheNextLoginAndNoFileChangesNothing() throws Exception {
		server.config("Enable Speed", true, "Speed Potion Level", 2, "Max Player Health Allowed", 40);
		server.run("join Steve");
		assertTrue(TantrumModVariables.EnableSpeed);
		assertEquals(2, TantrumModVariables.Speed);
		assertEquals(40, server.vars("Steve").MaxPlayerHealthAllowed);
		// With the file deleted, a later login keeps the Speed already loaded, gives Alex the
		// default 20 and writes no new file.
		Files.delete(server.file);
		server.run("join Alex");
		assertEquals(2, TantrumModVariables.Speed);
		assertEquals(20, server.vars("Alex").MaxPlayerHealthAllowed);
		assertFalse(Files.exists(server.file));
	}

	@Test
	void aMissingKeyStopsTheReadWithTheEarlierSettingsAlreadyTakenAndThePlayerIn() throws Exception {
		server.config("Speed Potion Level", 4);
		// The renamed key stops the read; Speed, read earlier, is already 4, and Steve still
		// joins.
		Files.writeString(server.file, Files.readString(server.file).replace("\"Enable Strength\"", "\"Strength\""));
		server.run("join Steve");
		assertEquals(4, TantrumModVariables.Speed);
		assertTrue(server.main.entity("Steve") != null);
	}

	@Test
	void monstersGetEffectsArmorAndDelayedBowAndBoosts() throws Exception {
		server.config("Enable Speed", true, "Speed Potion Level", 2, "Enable Strength", true, "Strength Potion Level", 1.7, "Enable Resistance", true,
				"Enable Fire Resistance", true, "Fire Resistance Potion Level", 3, "Enable Skeleton Power Bow", true, "Skeleton Power Bow Value", 2.5,
				"Enable Armor Set For Monsters", true, "Chance For Armor Applied To Monsters", 1, "Max Monster Health", 4.6, "Max Monster Damage", 1.5,
				"Max Monster Knockback Resistance", 0.4, "Max Monster Follow Range", 5.5);
		server.run("join Steve");
		LivingEntity zombie = server.summon("zombie");
		assertEquals(List.of("minecraft:speed 2", "minecraft:strength 1", "minecraft:resistance 0", "minecraft:fire_resistance 3"), effects(zombie));
		assertTrue(Arrays.stream(EquipmentSlot.values()).anyMatch(slot -> !zombie.m_6844_(slot).m_41619_()));
		assertEquals(List.of(), effects(server.summon("creeper")));
		LivingEntity cow = server.summon("cow");
		server.summon("stray");
		// The stray's bow enchantment and the health boost wait until the 20th tick; at tick 19
		// neither has happened.
		assertFalse(server.run("tick 19").contains("Applied enchantment"));
		assertEquals(20, zombie.m_21233_());
		assertTrue(server.run("tick").contains("Applied enchantment minecraft:power 3 to Stray's item"));
		// The attribute gains 4.6, the health the rounded 5, within the new maximum.
		assertEquals(24.6F, zombie.m_21233_());
		assertEquals(24.6F, zombie.m_21223_());
		server.run("tick 4");
		// Damage 1.5 rounds to 2 and lands on the 25th tick: 3 before, 5 after.
		assertEquals(3, value(zombie, Attributes.f_22281_));
		server.run("tick");
		assertEquals(5, value(zombie, Attributes.f_22281_));
		server.run("tick 5");
		// Knockback 0.4 rounds to 0, so on the 30th tick the value stays 0.
		assertEquals(0, value(zombie, Attributes.f_22278_));
		server.run("tick 4");
		// Follow range 5.5 rounds to 6 on the 35th tick, so 35 becomes 41.
		assertEquals(35, value(zombie, Attributes.f_22277_));
		server.run("tick");
		assertEquals(41, value(zombie, Attributes.f_22277_));
		// The cow keeps 10 health, a follow range of 16 and no effects.
		assertEquals(List.of(), effects(cow));
		assertEquals(10, cow.m_21233_());
		assertEquals(16, value(cow, Attributes.f_22277_));
	}

	@Test
	void boostsComeOnceForAMobWhoseChunkReloadsAndNotOnAClient() throws Exception {
		server.config("Enable Speed", true, "Max Monster Health", 4, "Max Monster Damage", 1);
		server.run("join Steve");
		LivingEntity zombie = server.summon("zombie");
		// The chunk reload brings the zombie back, but it gets only one boost, so max health is 24
		// and damage is 3 plus 1.
		server.run("tick 40", "reload " + zombie.m_20148_(), "tick 40");
		assertEquals(24, zombie.m_21233_());
		assertEquals(4, value(zombie, Attributes.f_22281_));
		// A client-side zombie gets no effects and keeps its base 20.
		LivingEntity seen = server.joined(server.run("client zombie"));
		server.run("tick 40");
		assertEquals(List.of(), effects(seen));
		assertEquals(20, seen.m_21233_());
	}
}
