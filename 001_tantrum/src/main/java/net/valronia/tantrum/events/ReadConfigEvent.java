/*
 * Loads the mod's JSON settings when a player logs in. The login subscriber and the public
 * execute(Entity) both reach one private method. It reads <game dir>/config/tantrum/tantrum.json
 * into a Gson JsonObject, copies global values into static fields of TantrumModVariables, and
 * writes four per-player health values into that player's capability, syncing after each.
 * TantrumHandlerEvent reads the static fields as monsters spawn and UpdateConfigEvent prints them,
 * so both see whatever the latest login loaded.
 */
package net.valronia.tantrum.events;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.valronia.tantrum.network.TantrumModVariables;

@Mod.EventBusSubscriber
public class ReadConfigEvent {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The logged-in player is the entity whose capability receives the health values.
        execute(event, event.getEntity());
    }

    /**
     * Lets other code reload the file for a given entity outside a login, with the same effects
     * and failure handling.
     */
    public static void execute(Entity entity) {
        execute(null, entity);
    }

    /**
     * Returns without reading anything when entity is null or the file is absent, leaving every
     * value as it was. A file that can't be read or parsed is reported and the login goes on. The
     * event argument is never read.
     */
    private static void execute(@Nullable Event event, Entity entity) {
        if (entity == null)
            return;

        // Resolves to <game dir>/config/tantrum/tantrum.json; the parent ends in a slash and the
        // child starts with the platform separator.
        File tantrum = new File(FMLPaths.GAMEDIR.get().toString() + "/config/tantrum/", File.separator + "tantrum.json");

        if (tantrum.exists()) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(tantrum));

                StringBuilder jsonstringbuilder = new StringBuilder();

                String line;

                // Lines are concatenated with no separator; JSON needs no line breaks between
                // tokens, so the joined text parses the same.
                while ((line = bufferedReader.readLine()) != null) {
                    jsonstringbuilder.append(line);
                }

                bufferedReader.close();

                // If the file holds no JSON text, Gson returns null here and the first get below
                // throws a NullPointerException, which the catch takes like any other parse
                // failure.
                JsonObject trconfig = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);

                // Every key is read with get(...) and a getAs call, so the file must hold each key
                // with a matching JSON type. Fields assigned before a failing key keep their new
                // values.
                TantrumModVariables.EnableSpeed = trconfig.get("Enable Speed").getAsBoolean();
                // Potion levels are stored as doubles; TantrumHandlerEvent casts them to int
                // amplifiers, so 1.9 becomes 1.
                TantrumModVariables.Speed = trconfig.get("Speed Potion Level").getAsDouble();

                TantrumModVariables.EnableStrength = trconfig.get("Enable Strength").getAsBoolean();
                TantrumModVariables.Strength = trconfig.get("Strength Potion Level").getAsDouble();

                TantrumModVariables.EnableResistance = trconfig.get("Enable Resistance").getAsBoolean();
                TantrumModVariables.Resistance = trconfig.get("Resistance Potion Level").getAsDouble();

                TantrumModVariables.EnableFireResistance = trconfig.get("Enable Fire Resistance").getAsBoolean();
                TantrumModVariables.FireResistance = trconfig.get("Fire Resistance Potion Level").getAsDouble();

                // Health values go to the player's capability, not a static field. The value is
                // copied into a local first because the lambda may only capture effectively final
                // variables. Each write is followed by its own sync, so one login sends up to four
                // syncs. If the entity has no such capability, ifPresent skips the write without
                // error.
                double _setval = trconfig.get("Max Player health").getAsDouble();
                entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.MaxPlayerHealth = _setval;
                    capability.syncPlayerVariables(entity);
                });

                double _setval1 = trconfig.get("Max Player Health Allowed").getAsDouble();
                entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.MaxPlayerHealthAllowed = _setval1;
                    capability.syncPlayerVariables(entity);
                });

                double _setval2 = trconfig.get("Min Player health Allowed").getAsDouble();
                entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.MinPlayerHealthAllowed = _setval2;
                    capability.syncPlayerVariables(entity);
                });

                // This flag is global, while the amount lost, read below, is stored per player.
                TantrumModVariables.EnableHeartLoseOnDeath = trconfig.get("Enable Heart Lose On Death").getAsBoolean();

                double _setval3 = trconfig.get("Heart Lose On Death").getAsDouble();
                entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.LoseOnDeath = _setval3;
                    capability.syncPlayerVariables(entity);
                });

                TantrumModVariables.AllowHeartContainers = trconfig.get("Enable Health Containers").getAsBoolean();
                TantrumModVariables.HeartContainerDropChance = trconfig.get("Health Container Drop Chance").getAsDouble();

                TantrumModVariables.MaxMonsterHealth = trconfig.get("Max Monster Health").getAsDouble();
                TantrumModVariables.MaxMonsterDamage = trconfig.get("Max Monster Damage").getAsDouble();
                TantrumModVariables.MaxMonsterKnockbackResistance = trconfig.get("Max Monster Knockback Resistance").getAsDouble();
                TantrumModVariables.MaxMonsterFollowRange = trconfig.get("Max Monster Follow Range").getAsDouble();

                TantrumModVariables.AllowSkeletonBow = trconfig.get("Enable Skeleton Power Bow").getAsBoolean();
                TantrumModVariables.PowerBow = trconfig.get("Skeleton Power Bow Value").getAsDouble();

                TantrumModVariables.EnableRandomArmor = trconfig.get("Enable Armor Set For Monsters").getAsBoolean();
                // TantrumHandlerEvent tests Math.random() < ArmorSetChance, so 0.25 arms about one
                // monster in four, 0 never, and 1 or more every time.
                TantrumModVariables.ArmorSetChance = trconfig.get("Chance For Armor Applied To Monsters").getAsDouble();

                TantrumModVariables.EnableMobLevels = trconfig.get("Enable Mob Levels").getAsBoolean();
                TantrumModVariables.MaxMobLevel = trconfig.get("Max Mob Level").getAsDouble();
                TantrumModVariables.HealthAddedPerLevel = trconfig.get("Health Added Per Level").getAsDouble();
                TantrumModVariables.AttackDamageAddedPerLevel = trconfig.get("Attack Damage Added Per Level").getAsDouble();
            } catch (IOException | RuntimeException e) {
                // A read failure, malformed JSON or a missing key only prints the trace. No
                // defaults are applied, so earlier values remain.
                e.printStackTrace();
            }
        }
    }
}
