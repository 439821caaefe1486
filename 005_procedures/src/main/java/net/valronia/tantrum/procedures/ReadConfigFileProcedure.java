/*
 * Loads tantrum.json on each player login and copies its values into world-wide fields of
 * TantrumModVariables.WorldVariables and into the logging-in entity's player variables capability.
 * The constructor registers on the Forge event bus, and the login handler packs the player and its
 * world into a dependency map. executeProcedure parses the file with Gson and assigns the values
 * in a fixed order, syncing after each one. Any read or parse failure is printed and ends the
 * update early.
 */
package net.valronia.tantrum.procedures;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.TantrumModElements;
import net.valronia.tantrum.TantrumModVariables;

@TantrumModElements.ModElement.Tag
public class ReadConfigFileProcedure extends TantrumModElements.ModElement {
    public ReadConfigFileProcedure(TantrumModElements instance) {
        super(instance, 3);
        // Registration is what lets onPlayerLoggedIn receive login events; without it the file
        // would only be read when something else calls executeProcedure.
        MinecraftForge.EVENT_BUS.register(this);
    }

    public static void executeProcedure(Map<String, Object> dependencies) {
        // A missing key logs a warning and returns; a key present with a null value returns
        // silently. Either way nothing is read.
        if (dependencies.get("entity") == null) {
            if (!dependencies.containsKey("entity"))
                TantrumMod.LOGGER.warn("Failed to load dependency entity for procedure ReadConfigFile!");
            return;
        }
        if (dependencies.get("world") == null) {
            if (!dependencies.containsKey("world"))
                TantrumMod.LOGGER.warn("Failed to load dependency world for procedure ReadConfigFile!");
            return;
        }
        // These casts run before the try block, so a value of the wrong type throws out of this
        // method instead of being printed.
        Entity entity = (Entity) dependencies.get("entity");
        IWorld world = (IWorld) dependencies.get("world");
        // This is the path CreateConfigFileProcedure writes: config/tantrum.json relative to the
        // working directory. If the file does not exist, FileReader throws FileNotFoundException,
        // which is caught below, and no value changes.
        File config = new File("config", File.separator + "tantrum.json");
        try {
            BufferedReader configReader = new BufferedReader(new FileReader(config));
            StringBuilder jsonstringbuilder = new StringBuilder();
            String line;
            while ((line = configReader.readLine()) != null) {
                // Lines are joined without separators; this works for the pretty-printed file
                // because its line breaks only fall between JSON tokens.
                jsonstringbuilder.append(line);
            }
            configReader.close();
            // Values are applied in this order. If a key is absent, get returns null and the
            // following getAs call throws NullPointerException. It is printed like a read error,
            // so earlier values stay applied and later ones are not set.
            JsonObject set = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
            // Each world field is written and then synced at once, so a failure partway leaves
            // earlier fields both stored and synced.
            TantrumModVariables.WorldVariables.get(world).EnableSpeed = set.get("Enable Speed").getAsBoolean();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).Speed = set.get("Speed Potion Level").getAsDouble();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).EnableStrength = set.get("Enable Strength").getAsBoolean();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).Strength = set.get("Strength Potion Level").getAsDouble();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).EnableResistance = set.get("Enable Resistance").getAsBoolean();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).Resistance = set.get("Resistance Potion Level").getAsDouble();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).EnableFireResistance = set.get("Enable Fire Resistance").getAsBoolean();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).FireResistance = set.get("Fire Resistance Potion Level").getAsDouble();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            {
                // The value is read into a local before the lambda because the lambda can only
                // capture an effectively final variable; a missing key therefore throws here,
                // before the capability is touched.
                double _setval = set.get("Max Player Health").getAsDouble();
                // If the entity does not have the player variables capability, ifPresent skips the
                // assignment silently and reading continues with the next key.
                entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.MaxPlayerHealth = _setval;
                    capability.syncPlayerVariables(entity);
                });
            }
            {
                double _setval = set.get("Max Player Health Allowed").getAsDouble();
                entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.MaxPlayerHealthAllowed = _setval;
                    capability.syncPlayerVariables(entity);
                });
            }
            {
                double _setval = set.get("Min Player Health Allowed").getAsDouble();
                entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.MinPlayerHealthAllowed = _setval;
                    capability.syncPlayerVariables(entity);
                });
            }
            {
                double _setval = set.get("Hearts Lose On Death").getAsDouble();
                entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                    capability.LoseOnDeath = _setval;
                    capability.syncPlayerVariables(entity);
                });
            }
            // Reading returns to world fields after the four player values; the order in this
            // code, not in the file, decides what a failure leaves unset.
            TantrumModVariables.WorldVariables.get(world).AllowHeartContainers = set.get("Enable Health Containers").getAsBoolean();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).HeartContainerDropChance = set.get("Health Container Drop Chance").getAsDouble();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).MaxMonsterHealth = set.get("Max Monster Health").getAsDouble();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).AllowSkeletonBow = set.get("Enable Skeleton Power Bow").getAsBoolean();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            // The range in the key name is not checked here; any number in the file is stored as
            // it is, for example 7 stays 7.
            TantrumModVariables.WorldVariables.get(world).PowerBow = set.get("Skeleton power Bow Value [Min 1 Max 5]").getAsDouble();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).EnableRandomArmor = set.get("Enable Armor Set For Monsters").getAsBoolean();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
            TantrumModVariables.WorldVariables.get(world).ArmorSetChance = set.get("Rarity Of Armor Applied To Monsters [Min 0.01 Max 1.0]").getAsDouble();
            TantrumModVariables.WorldVariables.get(world).syncData(world);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // This runs on every login, so world values are overwritten from the file each time and
        // file edits apply at the next login of any player.
        Entity entity = event.getPlayer();
        double x = entity.func_226277_ct_();
        double y = entity.func_226278_cu_();
        double z = entity.func_226281_cx_();
        World world = entity.field_70170_p;
        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("x", x);
        dependencies.put("y", y);
        dependencies.put("z", z);
        dependencies.put("world", world);
        dependencies.put("entity", entity);
        dependencies.put("event", event);
        executeProcedure(dependencies);
    }
}
