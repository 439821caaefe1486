/*
 * Gives each animal or monster that joins a level, when m_5776_ is false, a random level once. It
 * marks the entity with a HasLevel persistent flag, rolls a level into the shared
 * TantrumModVariables.MobLevel, and appends a colour-coded "LvL." tag to its name. It then queues
 * two delayed server tasks that raise the entity's attributes. The first task adds per-level
 * health, plus per-level attack for monsters. The second adds the flat MaxMonster bonuses and then
 * passes the final f_22276_ value to m_21153_.
 */
package net.valronia.tantrum.events;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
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
public class MonsterLevelEvent {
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
		// Both the "LvL." name check and the HasLevel flag stop a mob from being levelled again
		// when it rejoins a level. The flag is set before the roll, so a second join never
		// re-enters this block.
		if ((entity instanceof Animal || entity instanceof Monster) && TantrumModVariables.EnableMobLevels && !entity.m_5446_().getString().contains("LvL.") && !world.m_5776_()
				&& !entity.getPersistentData().m_128471_("HasLevel")) {
			entity.getPersistentData().m_128379_("HasLevel", true);
			// Math.random is drawn again in the else-if, so the three bands have chances of 75%,
			// 25% × 60% = 15% and 25% × 40% = 10%. Each band uses a Mth.m_216263_ draw between its
			// fractions of MaxMobLevel.
			if (Math.random() < 0.75) {
				TantrumModVariables.MobLevel = Math
						.round(Mth.m_216263_(RandomSource.m_216327_(), 1, TantrumModVariables.MaxMobLevel / 4));
			} else if (Math.random() < 0.6) {
				TantrumModVariables.MobLevel = Math.round(Mth.m_216263_(RandomSource.m_216327_(),
						TantrumModVariables.MaxMobLevel / 4, TantrumModVariables.MaxMobLevel / 2));
			} else {
				TantrumModVariables.MobLevel = Math.round(Mth.m_216263_(RandomSource.m_216327_(),
						TantrumModVariables.MaxMobLevel / 2, TantrumModVariables.MaxMobLevel));
			}
			// The formatting code is picked from four bands. With MaxMobLevel 20, level 15 exceeds
			// 13.33 and gets the first code, 12 exceeds 10 and gets the second, 7 exceeds 5 and
			// gets the third, and 5 gets the last.
			if (TantrumModVariables.MobLevel > TantrumModVariables.MaxMobLevel / 1.5) {
				entity.m_6593_(Component.m_237113_(entity.m_5446_().getString() + "\u00A74"
						+ " LvL. " + Math.round(TantrumModVariables.MobLevel)));
			} else if (TantrumModVariables.MobLevel > (TantrumModVariables.MaxMobLevel / 2)) {
				entity.m_6593_(Component.m_237113_(entity.m_5446_().getString() + "\u00A76"
						+ " LvL. " + Math.round(TantrumModVariables.MobLevel)));
			} else if (TantrumModVariables.MobLevel > (TantrumModVariables.MaxMobLevel / 4)) {
				entity.m_6593_(Component.m_237113_(entity.m_5446_().getString() + "\u00A7e"
						+ " LvL. " + Math.round(TantrumModVariables.MobLevel)));
			} else {
				entity.m_6593_(Component.m_237113_(entity.m_5446_().getString() + "\u00A7a"
						+ " LvL. " + Math.round(TantrumModVariables.MobLevel)));
			}
			// Queued with delay 1 so the per-level bonus lands before the flat bonuses queued with
			// delay 2. Base health 20 at level 5 with 2 per level gives 30. The level is kept for
			// this mob, since other mobs joining before the work runs roll MobLevel again.
			double _mobLevel = TantrumModVariables.MobLevel;
			// The casts to LivingEntity hold because the gate admits only Animal or Monster
			// entities.
			TantrumMod.queueServerWork(1, () -> {
				((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22100_(
						((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22115_()
								+ TantrumModVariables.HealthAddedPerLevel * (Math.round(_mobLevel)));
				if (entity instanceof Monster)
					((LivingEntity) entity).m_21051_(Attributes.f_22281_)
							.m_22100_(
									((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22115_()
											+ TantrumModVariables.AttackDamageAddedPerLevel
													* (Math.round(_mobLevel)));
			});
			// Monsters get MaxMonsterDamage, MaxMonsterKnockbackResistance and
			// MaxMonsterFollowRange added to their attribute bases. Every levelled mob gets
			// MaxMonsterHealth added to f_22276_.
			TantrumMod.queueServerWork(2, () -> {
				if (entity instanceof Monster) {
					((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22100_(
							((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22115_()
									+ TantrumModVariables.MaxMonsterDamage);
					((LivingEntity) entity).m_21051_(Attributes.f_22278_).m_22100_(
							((LivingEntity) entity).m_21051_(Attributes.f_22278_).m_22115_()
									+ TantrumModVariables.MaxMonsterKnockbackResistance);
					((LivingEntity) entity).m_21051_(Attributes.f_22277_).m_22100_(
							((LivingEntity) entity).m_21051_(Attributes.f_22277_).m_22115_()
									+ TantrumModVariables.MaxMonsterFollowRange);
				}
				((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22100_(
						((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22115_()
								+ TantrumModVariables.MaxMonsterHealth);
				// m_21153_ receives the f_22276_ value after both queued increases, which is why
				// this step runs last.
				if (entity instanceof LivingEntity _entity)
					_entity.m_21153_((float) ((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22115_());
			});
		}
	}
}
