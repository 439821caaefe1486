/*
 * Gives animals and monsters a random level once, when they join a server-side level and mob
 * levels are enabled, skipping the iceandfire:dragons entity tag. The level is added to the name
 * and raises the f_22276_ base value by HealthAddedPerLevel per level. For monsters it also raises
 * the f_22281_ base value by AttackDamageAddedPerLevel per level, and the f_22276_ value is then
 * passed to m_21153_. Each check and step sits in its own nested queueServerWork task, so they run
 * in sequence rather than inside the event. Settings are the statics ReadConfigProcedure loads.
 */
package net.valronia.tantrum.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.network.TantrumModVariables;

@Mod.EventBusSubscriber
public class MonsterLevelProcedure {
	@SubscribeEvent
	public static void onEntitySpawned(EntityJoinLevelEvent event) {
		execute(event, event.getLevel(), event.getEntity());
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Entities whose name already contains "LvL." are skipped, so a renamed mob is not leveled
		// again. The HasLevel flag below guards the same case. A client's level queues nothing,
		// as no server ticks run there to empty the queue.
		if (!(entity.m_5446_().getString().contains("LvL.")) && !world.m_5776_()) {
			TantrumMod.queueServerWork(1, () -> {
				if (TantrumModVariables.EnableMobLevels) {
					TantrumMod.queueServerWork(1, () -> {
						// Only Animal and Monster instances pass here, and the later casts to
						// LivingEntity rely on this filter.
						if ((((entity instanceof Animal || entity instanceof Monster) && !(entity.m_6095_().m_204039_(TagKey.m_203882_(Registry.f_122903_, new ResourceLocation("iceandfire:dragons"))))))) {
							TantrumMod.queueServerWork(1, () -> {
								if (!world.m_5776_()) {
									TantrumMod.queueServerWork(1, () -> {
										// The flag is set before rolling, so any later run for
										// this same entity finds it and stops.
										if (!(entity.getPersistentData().m_128471_("HasLevel"))) {
											entity.getPersistentData().m_128379_("HasLevel", true);
											// With MaxMobLevel 100 the tiers get bounds 1 to 25 in
											// 75% of rolls, 25 to 50 in 15% (0.25 × 0.6), 50 to
											// about 66.7 in 5% and about 66.7 to 100 in the last
											// 5%.
											if (Math.random() < 0.75) {
												// The roll goes into the shared static MobLevel, and
												// is kept for this entity in _mobLevel below, since
												// other mobs roll again before the task runs.
												TantrumModVariables.MobLevel = Mth.m_216263_(RandomSource.m_216327_(), 1, (TantrumModVariables.MaxMobLevel / 4));
											} else if (Math.random() < 0.6) {
												TantrumModVariables.MobLevel = Mth.m_216263_(RandomSource.m_216327_(), (TantrumModVariables.MaxMobLevel / 4), (TantrumModVariables.MaxMobLevel / 2));
											} else if (Math.random() < 0.5) {
												TantrumModVariables.MobLevel = Mth.m_216263_(RandomSource.m_216327_(), (TantrumModVariables.MaxMobLevel / 2), (TantrumModVariables.MaxMobLevel / 1.5));
											} else {
												TantrumModVariables.MobLevel = Mth.m_216263_(RandomSource.m_216327_(), (TantrumModVariables.MaxMobLevel / 1.5), TantrumModVariables.MaxMobLevel);
											}
											double _mobLevel = TantrumModVariables.MobLevel;
											TantrumMod.queueServerWork(1, () -> {
												// Name thresholds mirror the roll bounds: with
												// MaxMobLevel 100, a level of 70 exceeds 66.7 and
												// takes the first code, 30 falls to the third, and
												// exactly 25 falls to the last.
												if (_mobLevel > (TantrumModVariables.MaxMobLevel / 1.5)) {
													entity.m_6593_(Component.m_237113_(entity.m_5446_().getString() + "\u00A74 LvL. " + Math.round(_mobLevel)));
												} else if (_mobLevel > (TantrumModVariables.MaxMobLevel / 2)) {
													entity.m_6593_(Component.m_237113_(entity.m_5446_().getString() + "\u00A76 LvL. " + Math.round(_mobLevel)));
												} else if (_mobLevel > (TantrumModVariables.MaxMobLevel / 4)) {
													entity.m_6593_(Component.m_237113_(entity.m_5446_().getString() + "\u00A7e LvL. " + Math.round(_mobLevel)));
												} else {
													entity.m_6593_(Component.m_237113_(entity.m_5446_().getString() + "\u00A7a LvL. " + Math.round(_mobLevel)));
												}
												((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22100_(((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22115_()
														+ TantrumModVariables.HealthAddedPerLevel * Math.round(_mobLevel));
												if (entity instanceof Monster) {
													((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22100_(((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22115_()
															+ TantrumModVariables.AttackDamageAddedPerLevel * Math.round(_mobLevel));
												}
											});
											// Queued together with the naming task but with delay
											// argument 2 instead of 1; m_21153_ receives the
											// f_22276_ attribute's m_22135_ value.
											TantrumMod.queueServerWork(2, () -> {
												if (entity instanceof LivingEntity _entity)
													_entity.m_21153_((float) ((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22135_());
											});
										}
									});
								}
							});
						}
					});
				}
			});
		}
	}
}
