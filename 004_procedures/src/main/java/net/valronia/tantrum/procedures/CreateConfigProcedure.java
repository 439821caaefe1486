package net.valronia.tantrum.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.valronia.tantrum.network.TantrumModVariables;

/**
 * The annotation registers this class on the Forge event bus, so the static handler runs on every
 * player login without manual registration.
 */
@Mod.EventBusSubscriber
public class CreateConfigProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	/**
	 * Writes the default config only when the file does not exist yet, so an existing file, with
	 * any hand edits, is never overwritten. If ReadConfigProcedure runs first on that login, it
	 * finds no file and leaves every value unchanged.
	 */
	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		File TANTRUM = new File("");
		JsonObject TRCONFIG = new JsonObject();
		// File joins this parent and child into config/tantrum/tantrum.json under the game
		// directory; ReadConfigProcedure builds the same path.
		TANTRUM = new File(FMLPaths.GAMEDIR.get().toString() + "/config/tantrum/", File.separator + "tantrum.json");
		if (!TANTRUM.exists()) {
			try {
				// mkdirs creates config/tantrum when absent. A failure is only printed, and the
				// write below is still attempted.
				TANTRUM.getParentFile().mkdirs();
				TANTRUM.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			// Each key must match the one ReadConfigProcedure reads, including case ("Max Player
			// health" against "Max Player Health Allowed"). A key absent from the file makes
			// get(...) return null when it is read.
			TRCONFIG.addProperty("Enable Speed", (boolean) (TantrumModVariables.EnableSpeed));
			TRCONFIG.addProperty("Speed Potion Level", (double) (TantrumModVariables.Speed));
			TRCONFIG.addProperty("Enable Strength", (boolean) (TantrumModVariables.EnableStrength));
			TRCONFIG.addProperty("Strength Potion Level", (double) (TantrumModVariables.Strength));
			TRCONFIG.addProperty("Enable Resistance", (boolean) (TantrumModVariables.EnableResistance));
			TRCONFIG.addProperty("Resistance Potion Level", (double) (TantrumModVariables.Resistance));
			TRCONFIG.addProperty("Enable Fire Resistance", (boolean) (TantrumModVariables.EnableFireResistance));
			TRCONFIG.addProperty("Fire Resistance Potion Level", (double) (TantrumModVariables.FireResistance));
			// These four values come from the logging-in player's capability rather than from
			// globals, falling back to a fresh PlayerVariables. The defaults written therefore
			// reflect whichever player first logs in without a file.
			TRCONFIG.addProperty("Max Player health", (double) (entity
					.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealth));
			TRCONFIG.addProperty("Max Player Health Allowed", (double) (entity
					.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).MaxPlayerHealthAllowed));
			TRCONFIG.addProperty("Min Player health Allowed", (double) (entity
					.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).MinPlayerHealthAllowed));
			TRCONFIG.addProperty("Enable Heart Lose On Death",
					(boolean) (TantrumModVariables.EnableHeartLoseOnDeath));
			TRCONFIG.addProperty("Heart Lose On Death", (double) (entity
					.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new TantrumModVariables.PlayerVariables()).LoseOnDeath));
			TRCONFIG.addProperty("Enable Health Containers", (boolean) (TantrumModVariables.AllowHeartContainers));
			TRCONFIG.addProperty("Health Container Drop Chance",
					(double) (TantrumModVariables.HeartContainerDropChance));
			TRCONFIG.addProperty("Max Monster Health", (double) (TantrumModVariables.MaxMonsterHealth));
			TRCONFIG.addProperty("Max Monster Damage", (double) (TantrumModVariables.MaxMonsterDamage));
			TRCONFIG.addProperty("Max Monster Knockback Resistance",
					(double) (TantrumModVariables.MaxMonsterKnockbackResistance));
			TRCONFIG.addProperty("Max Monster Follow Range", (double) (TantrumModVariables.MaxMonsterFollowRange));
			TRCONFIG.addProperty("Enable Skeleton Power Bow", (boolean) (TantrumModVariables.AllowSkeletonBow));
			TRCONFIG.addProperty("Skeleton Power Bow Value", (double) (TantrumModVariables.PowerBow));
			TRCONFIG.addProperty("Enable Armor Set For Monsters", (boolean) (TantrumModVariables.EnableRandomArmor));
			TRCONFIG.addProperty("Chance For Armor Applied To Monsters",
					(double) (TantrumModVariables.ArmorSetChance));
			TRCONFIG.addProperty("Enable Mob Levels", (boolean) (TantrumModVariables.EnableMobLevels));
			TRCONFIG.addProperty("Max Mob Level", (double) (TantrumModVariables.MaxMobLevel));
			TRCONFIG.addProperty("Health Added Per Level", (double) (TantrumModVariables.HealthAddedPerLevel));
			TRCONFIG.addProperty("Attack Damage Added Per Level",
					(double) (TantrumModVariables.AttackDamageAddedPerLevel));
			// Pretty printing keeps the file readable for hand editing.
			Gson MainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
			try (FileWriter fileWriter = new FileWriter(TANTRUM)) {
				fileWriter.write(MainGSONBuilderVariable.toJson(TRCONFIG));
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
	}
}
