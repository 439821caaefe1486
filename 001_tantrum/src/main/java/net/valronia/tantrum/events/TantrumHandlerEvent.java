/*
 * Strengthens monsters as they join a level. The subscriber passes the entity, its level and its
 * position to a private execute that acts only for Monsters on the server side. Each one other
 * than a Creeper gets up to four long-lasting effects, and a Skeleton or Stray may have its bow
 * enchanted by a command queued one tick later. Any Monster may also be handed armor through a
 * chain of random rolls. Every choice is driven by static settings in TantrumModVariables, so a
 * change there affects only monsters that join afterward.
 */
package net.valronia.tantrum.events;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.network.TantrumModVariables;

/**
 * Applies the configured effects, bow enchantment and armor to every Monster as it joins a
 * server's level. It uses the TantrumModVariables values as last loaded by ReadConfigEvent.
 */
@Mod.EventBusSubscriber
public class TantrumHandlerEvent {

    @SubscribeEvent
	public static void onEntitySpawned(EntityJoinLevelEvent event) {
        // The entity's three position coordinates are passed as x, y and z; they are later used as
        // the command source position.
        execute(event, event.getLevel(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity());
    }
	
	/**
	 * Runs the same logic without an event, for callers that have only a level, a position and an
	 * entity.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        execute(null, world, x, y, z, entity);
    }

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
			return;
       
		// A client's level gets what the server gives its monsters, so only the server rolls them.
		if (entity instanceof Monster && !world.m_5776_()) {
			// Creepers skip the effects but still take part in the armor rolls below.
			if (!(entity instanceof Creeper)) {
				// Each enabled effect lasts 999999 ticks, about 13.9 hours at 20 ticks a second,
				// at the configured level cast to an int amplifier, so 2.7 gives 2. The two false
				// flags make it non-ambient and hide its particles.
				if (TantrumModVariables.EnableSpeed && entity instanceof LivingEntity _livEnt)
					_livEnt.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 999999, (int) TantrumModVariables.Speed, false, false));
				if (TantrumModVariables.EnableStrength && entity instanceof LivingEntity _livEnt)
					_livEnt.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 999999, (int) TantrumModVariables.Strength, false, false));
				if (TantrumModVariables.EnableResistance && entity instanceof LivingEntity _livEnt)
					_livEnt.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999999, (int) TantrumModVariables.Resistance, false, false));
				if (TantrumModVariables.EnableFireResistance && entity instanceof LivingEntity _livEnt)
					_livEnt.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 999999, (int) TantrumModVariables.FireResistance, false, false));
			}
			// Runs the enchant command against m_20148_().toString() of the entity, only on a
			// ServerLevel. Math.round turns a configured 2.5 into 3 and 2.4 into 2. The join event
			// comes before the entity is in the level, so the command waits one tick to find it.
			if (TantrumModVariables.AllowSkeletonBow && (((entity instanceof Skeleton) || (entity instanceof Stray)) && (world instanceof ServerLevel _level))) {
			    // The lambda captures x, y, z and the level at spawn time, so the command source
			    // sits at the spawn point. The source is built with permission level 4, an empty
			    // text name and no entity. The command string is built inside the lambda, so it
			    // uses PowerBow as it stands when the task runs, not at spawn.
			    TantrumMod.queueServerWork(1, () -> _level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(), "enchant " + entity.m_20148_().toString() + " minecraft:power " + Math.round(TantrumModVariables.PowerBow)));
               
			}
			// Two stages: ArmorSetChance decides whether the monster gets armor at all, then one
			// tier below is picked.
			if (TantrumModVariables.EnableRandomArmor) {
				if (Math.random() < TantrumModVariables.ArmorSetChance) {
					// Each else-if draws a fresh Math.random(), so a tier's real share is its
					// threshold times the chance that every earlier test failed. That gives 5%
					// full set, 9.5% chest, 17.1% head and chest, 20.52% the next head and chest,
					// 19.152% chest, 14.364% chest and boots, and 14.364% boots only. With
					// ArmorSetChance 0.5, the full set comes on about 2.5% of monsters.
					if (Math.random() < 0.05) {
						if (entity instanceof Player _player) {
							// Players use armor indices 3, 2, 1 and 0 for the slots a LivingEntity
							// fills as HEAD, CHEST, LEGS and FEET.
							_player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42472_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _entity)
							_entity.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));

						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42473_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
						}

						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(1, new ItemStack(Items.f_42474_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42474_));
						}

						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42475_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42475_));
						}
					} else if (Math.random() < 0.1) {
						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42473_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
						}
					} else if (Math.random() < 0.2) {
						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42464_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42464_));
						}

						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42465_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42465_));
						}
					} else if (Math.random() < 0.3) {
						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42407_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
						}

						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42408_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
						}
					} else if (Math.random() < 0.4) {
						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42408_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
						}
					} else if (Math.random() < 0.5) {
						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42469_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
						}

						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42467_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42467_));
						}
					} else {
						if (entity instanceof Player _player) {
							_player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42467_));
							_player.m_150109_().m_6596_();
						} else if (entity instanceof LivingEntity _living) {
							_living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42467_));
						}
					}
				}
			}
		}
	}
}
