/*
 * Applies a heart container once it is eaten. It first checks that the world, position and entity
 * values are in the map. It then compares the entity's max health with the rounded allowed maximum
 * from its player-variables capability. It either sends a chat refusal, or raises the max health
 * attribute on a server world and the stored PlayerHealth by 2, syncing the capability afterwards.
 */
package net.valronia.tantrum.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraft.world.server.ServerWorld;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.TantrumModVariables;

public class HeartContainerEffectProcedure {

	/**
	 * Raises max health and PlayerHealth by 2 while max health is below the rounded allowed maximum
	 * less 0.2; at it, the player is told so.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is present with a null value returns silently; only an absent key is logged.
		// The same holds for each check below.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				TantrumMod.LOGGER.warn("Failed to load dependency world for procedure HeartContainerEffect!");
			return;
		}
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				TantrumMod.LOGGER.warn("Failed to load dependency x for procedure HeartContainerEffect!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				TantrumMod.LOGGER.warn("Failed to load dependency y for procedure HeartContainerEffect!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				TantrumMod.LOGGER.warn("Failed to load dependency z for procedure HeartContainerEffect!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				TantrumMod.LOGGER.warn("Failed to load dependency entity for procedure HeartContainerEffect!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Difference is max health minus (rounded allowed maximum - 0.2). With an allowed maximum
		// of 24.4 the threshold is 23.8, so a max of 22 gives -1.8 and is raised, while a max of
		// 24 gives 0.2 and is refused.
		double Difference = ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_110138_aP() : -1)
				- (Math.round(((entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new TantrumModVariables.PlayerVariables())).MaxPlayerHealthAllowed)) - 0.2);
		if (Difference > 0) {
			if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
				((PlayerEntity) entity).func_146105_b(new StringTextComponent("[Tantrum] You already reached the max health"), (false));
		} else {
			// Only the attribute change needs a server world and the attribute; the PlayerHealth
			// step below runs in this branch either way.
			if (world instanceof ServerWorld && entity instanceof LivingEntity && ((LivingEntity) entity).func_110148_a(Attributes.field_233818_a_) != null)
				((LivingEntity) entity).func_110148_a(Attributes.field_233818_a_).func_111128_a(((LivingEntity) entity).func_110138_aP() + 2);
			{
				// The new value is read before the write. Without the capability, the default
				// object is read, but ifPresent then writes nothing.
				double _setval = ((entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new TantrumModVariables.PlayerVariables())).PlayerHealth + 2);
				entity.getCapability(TantrumModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.PlayerHealth = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
