/*
 * Builds a chat report of the mod's settings for a player. After checking the world and entity
 * values, it sends an Updating line at once. It then registers a one-off listener on the Forge
 * event bus that counts the END phases of server ticks. When the count reaches 80, the listener
 * sends the report lines if the entity is a player, and then unregisters itself.
 */
package net.valronia.tantrum.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.TantrumModVariables;

/**
 * Prints the current settings into a player's chat: "Updating" at once, then potions, player and
 * monster attributes 80 server ticks later, read when they are printed.
 */
public class UpdateConfigProcedure {

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A null value stops the procedure; the warning is logged only when the key is absent.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				TantrumMod.LOGGER.warn("Failed to load dependency world for procedure UpdateConfig!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				TantrumMod.LOGGER.warn("Failed to load dependency entity for procedure UpdateConfig!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
			((PlayerEntity) entity).func_146105_b(new StringTextComponent("Updating \u00a7bTantrum...."), (false));
		// The anonymous object captures entity, so the report goes to the entity that asked for
		// it, even though it runs ticks later.
		new Object() {
			// Counts server ticks in the END phase only, then prints the report once.
			private int ticks = 0;
			// waitTicks is a float compared with the int count; with 80 the listener fires on the
			// 80th END phase, not the 79th.
			private float waitTicks;
			private IWorld world;

			public void start(IWorld world, int waitTicks) {
				this.waitTicks = waitTicks;
				// Registering makes tick receive every server tick event until run unregisters the
				// object.
				MinecraftForge.EVENT_BUS.register(this);
				this.world = world;
			}

			@SubscribeEvent
			public void tick(TickEvent.ServerTickEvent event) {
				// Each server tick posts a START and an END event; counting only END gives one
				// increment per tick.
				if (event.phase == TickEvent.Phase.END) {
					this.ticks += 1;
					if (this.ticks >= this.waitTicks)
						run();
				}
			}

			private void run() {
				// The settings are read now, when the report is printed, not when it was asked for.
				if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
					PlayerEntity _player = (PlayerEntity) entity;
					// Without the capability, a fresh default PlayerVariables is shown instead.
					TantrumModVariables.PlayerVariables _vars = entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new TantrumModVariables.PlayerVariables());
					// Thirty lines: three section headers and 27 values. Numeric settings go
					// through Math.round, so 1.7 shows as 2. The exceptions are the drop chance,
					// the armor chance and the two per-level amounts, which print as stored, for
					// example 0.01 and 0.5.
					String[] _lines = {"\u00a7bEntity Potions:",
							"Enable Speed: " + TantrumModVariables.EnableSpeed,
							"Speed Level: " + Math.round(TantrumModVariables.Speed),
							"Enable Strength: " + TantrumModVariables.EnableStrength,
							"Strength Level: " + Math.round(TantrumModVariables.Strength),
							"Enable Fire Res: " + TantrumModVariables.EnableFireResistance,
							"Fire Res Level: " + Math.round(TantrumModVariables.FireResistance),
							"Enable Resistance: " + TantrumModVariables.EnableResistance,
							"Resistance Level: " + Math.round(TantrumModVariables.Resistance),
							"\u00a7bPlayer:",
							"Max Player Health: " + Math.round(_vars.MaxPlayerHealth),
							"Max Player Health Allowed: " + Math.round(_vars.MaxPlayerHealthAllowed),
							"Min Player Health Allowed: " + Math.round(_vars.MinPlayerHealthAllowed),
							"Enable Heart Lose On Death: " + TantrumModVariables.EnableHeartLoseOnDeath,
							"Heart You Lose On Death: " + Math.round(_vars.LoseOnDeath),
							"Enable Heart Containers: " + TantrumModVariables.AllowHeartContainers,
							"Heart Container Drop Chance: " + TantrumModVariables.HeartContainerDropChance,
							"\u00a7bMonster Attributes:",
							"Max Monster Health: " + Math.round(TantrumModVariables.MaxMonsterHealth),
							"Max Monster Damage: " + Math.round(TantrumModVariables.MaxMonsterDamage),
							"Max Monster Knockback Resistance: " + Math.round(TantrumModVariables.MaxMonsterKnockbackResistance),
							"Max Monster Follow Range: " + Math.round(TantrumModVariables.MaxMonsterFollowRange),
							"Enable Enchanted Bow: " + TantrumModVariables.AllowSkeletonBow,
							"Enchanted Level For Bow: " + Math.round(TantrumModVariables.PowerBow),
							"Enable Random Armor Set: " + TantrumModVariables.EnableRandomArmor,
							"Armor Set Chance: " + TantrumModVariables.ArmorSetChance,
							"Enable Mob Levels: " + TantrumModVariables.EnableMobLevels,
							"Max Mob Level: " + Math.round(TantrumModVariables.MaxMobLevel),
							"Health Added Per Level: " + TantrumModVariables.HealthAddedPerLevel,
							"Attack Damage Added Per Level: " + TantrumModVariables.AttackDamageAddedPerLevel};
					for (String _line : _lines)
						_player.func_146105_b(new StringTextComponent(_line), (false));
				}
				// Unregistering sits outside the player check, so the listener is removed after
				// its single run whether or not anything was sent.
				MinecraftForge.EVENT_BUS.unregister(this);
			}
		}.start(world, 80);
	}
}
