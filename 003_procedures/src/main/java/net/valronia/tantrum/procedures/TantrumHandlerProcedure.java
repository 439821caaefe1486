/*
 * Strengthens monsters as they join a server world, using the settings held in
 * TantrumModVariables. For each qualifying join, execute does several things. It applies long
 * status effects at once, though creepers skip them. It queues an enchant command for skeletons
 * and strays, and four attribute increases. It may also equip a random armor tier. Each queued
 * action is a local class that registers itself on the Forge event bus, counts server ticks, then
 * unregisters and acts on the captured entity.
 */
package net.valronia.tantrum.procedures;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.network.TantrumModVariables;

/**
 * Buffs every Monster joining a server's world, except those matching the abyss:entity tag. The
 * attribute changes are deferred by a few server ticks.
 */
@Mod.EventBusSubscriber
public class TantrumHandlerProcedure {
	@SubscribeEvent
	public static void onEntityJoin(EntityJoinWorldEvent event) {
		// The entity's coordinates at join time become x, y and z. The bow delay later uses them
		// as its command position, so the command runs from the join spot even if the mob has
		// moved.
		execute(event, event.getWorld(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity());
	}

	/**
	 * For callers without an event; it behaves like the join path.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * Runs again on every join, including when a saved mob is loaded again. HasBoost guards only
	 * the attribute increases. The effects, the enchant command and the armor roll repeat on each
	 * join.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// A client's world gets the monsters as the server made them, so only the server changes them.
		if (entity instanceof Monster && !world.m_5776_() && !entity.m_6095_().m_204039_(TagKey.m_203882_(Registry.f_122903_, new ResourceLocation("abyss:entity")))) {
			// Creepers get no effects here but still get the attribute increases and the armor
			// roll below.
			if (!(entity instanceof Creeper)) {
				// The configured level is a double and is cast to int, which truncates toward
				// zero: 2.9 gives amplifier 2. The duration of 999999 ticks is about 13.9 hours at
				// 20 ticks per second.
				if (TantrumModVariables.EnableSpeed && entity instanceof LivingEntity _entity)
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 999999, (int) TantrumModVariables.Speed, false, false));
				if (TantrumModVariables.EnableStrength && entity instanceof LivingEntity _entity_strength)
					_entity_strength.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 999999, (int) TantrumModVariables.Strength, false, false));
				if (TantrumModVariables.EnableResistance && entity instanceof LivingEntity _entity_resistance)
					_entity_resistance.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999999, (int) TantrumModVariables.Resistance, false, false));
				if (TantrumModVariables.EnableFireResistance && entity instanceof LivingEntity _entity_fire_resistance)
					_entity_fire_resistance.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 999999, (int) TantrumModVariables.FireResistance, false, false));
			}
			// Not guarded by HasBoost, so each join of a skeleton or stray queues another enchant
			// command.
			if (TantrumModVariables.AllowSkeletonBow && (entity instanceof Skeleton || entity instanceof Stray)) {
				// Runs once after the given number of server ticks, then unregisters itself
				class BowPowerDelay {
					private int ticks = 0;
					private float waitTicks;
					private LevelAccessor world;

					public void start(LevelAccessor world, int waitTicks) {
						this.waitTicks = waitTicks;
						this.world = world;
						MinecraftForge.EVENT_BUS.register(this);
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// Only the END phase counts, so each server tick adds exactly one.
						// ServerTickEvent is server-wide, so the count does not depend on which
						// world the mob is in.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					private void run() {
						// The listener is removed before acting, so if the action throws, it still
						// cannot fire again on later ticks.
						MinecraftForge.EVENT_BUS.unregister(this);
						// The command runs at permission level 4 from the join position.
						// Math.round makes PowerBow a whole number: 2.5 becomes 3 and 2.4 becomes
						// 2.
						if (world instanceof ServerLevel _level)
							_level.m_142572_().m_129892_().m_82117_(
									new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", new TextComponent(""), _level.m_142572_(), null).m_81324_(),
									("enchant " + entity.m_142081_().toString() + " minecraft:power " + Math.round(TantrumModVariables.PowerBow)));
					}
				}

				// 20 ticks is one second at the normal tick rate.
				new BowPowerDelay().start(world, 20);
			}
			// Uses the same self-unregistering counter as BowPowerDelay, but it is started only
			// for a mob without HasBoost.
			class HealthBoostDelay {
				private int ticks = 0;
				private float waitTicks;
				private LevelAccessor world;

				public void start(LevelAccessor world, int waitTicks) {
					this.waitTicks = waitTicks;
					this.world = world;
					MinecraftForge.EVENT_BUS.register(this);
				}

				@SubscribeEvent
				public void tick(TickEvent.ServerTickEvent event) {
					if (event.phase == TickEvent.Phase.END) {
						this.ticks += 1;
						if (this.ticks >= this.waitTicks)
							run();
					}
				}

				private void run() {
					// Adds the unrounded MaxMonsterHealth to the attribute's base value: a base of
					// 20 with a setting of 10.4 becomes 30.4.
					MinecraftForge.EVENT_BUS.unregister(this);
					((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22100_(((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22135_() + TantrumModVariables.MaxMonsterHealth);
					// Adds the rounded setting to the value read by m_21223_ and writes it back
					// with m_21153_: 20 + round(10.4) = 30.
					if (entity instanceof LivingEntity _entity)
						_entity.m_21153_((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1) + Math.round(TantrumModVariables.MaxMonsterHealth));
				}
			}

			// Delays of 20, 25, 30 and 35 ticks stagger the boosts. Each one registers its own
			// listener. The HasBoost tag is set as they are queued, so a later join of the same mob
			// (its chunk loading again) does not raise its values once more.
			boolean _boosted = entity.getPersistentData().m_128471_("HasBoost");
			// The flag is written before any delay fires, so a second join during the wait also
			// finds it set.
			entity.getPersistentData().m_128379_("HasBoost", true);
			if (!_boosted)
				new HealthBoostDelay().start(world, 20);
			// Uses the same flag. Unlike the health base, these three increases go through
			// Math.round, so fractional settings apply as whole numbers.
			if (entity instanceof Monster && !_boosted) {
				class DamageBoostDelay {
					private int ticks = 0;
					private float waitTicks;
					private LevelAccessor world;

					public void start(LevelAccessor world, int waitTicks) {
						this.waitTicks = waitTicks;
						this.world = world;
						MinecraftForge.EVENT_BUS.register(this);
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					private void run() {
						// The base plus the rounded setting: a base of 3 with a setting of 2.5
						// becomes 3 + 3 = 6.
						MinecraftForge.EVENT_BUS.unregister(this);
						((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22100_(((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22135_() + Math.round(TantrumModVariables.MaxMonsterDamage));
					}
				}

				// Starts 5 ticks after the health delay.
				new DamageBoostDelay().start(world, 25);
				class KnockbackBoostDelay {
					private int ticks = 0;
					private float waitTicks;
					private LevelAccessor world;

					public void start(LevelAccessor world, int waitTicks) {
						this.waitTicks = waitTicks;
						this.world = world;
						MinecraftForge.EVENT_BUS.register(this);
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					private void run() {
						// A setting below 0.5, such as 0.4, rounds to 0 and leaves the value
						// unchanged.
						MinecraftForge.EVENT_BUS.unregister(this);
						((LivingEntity) entity).m_21051_(Attributes.f_22278_).m_22100_(
								((LivingEntity) entity).m_21051_(Attributes.f_22278_).m_22135_() + Math.round(TantrumModVariables.MaxMonsterKnockbackResistance));
					}
				}

				new KnockbackBoostDelay().start(world, 30);
				class FollowRangeBoostDelay {
					private int ticks = 0;
					private float waitTicks;
					private LevelAccessor world;

					public void start(LevelAccessor world, int waitTicks) {
						this.waitTicks = waitTicks;
						this.world = world;
						MinecraftForge.EVENT_BUS.register(this);
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					private void run() {
						// A base of 16 with a setting of 8.6 becomes 16 + 9 = 25.
						MinecraftForge.EVENT_BUS.unregister(this);
						((LivingEntity) entity).m_21051_(Attributes.f_22277_).m_22100_(
								((LivingEntity) entity).m_21051_(Attributes.f_22277_).m_22135_() + Math.round(TantrumModVariables.MaxMonsterFollowRange));
					}
				}

				new FollowRangeBoostDelay().start(world, 35);
			}
			// The chance gate and each tier make a new Math.random() draw, so the tier odds chain.
			// Of the mobs that pass here, 5% take the first branch and 0.95 × 0.1 = 9.5% take the
			// second. The next four get 17.1%, 20.52%, 19.152% and 14.364%, and 14.364% fall to
			// the last else. With ArmorSetChance 0.3, 0.3 × 5% = 1.5% of mobs get the four-piece
			// set.
			if (TantrumModVariables.EnableRandomArmor && Math.random() < TantrumModVariables.ArmorSetChance) {
				if (Math.random() < 0.05D) {
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42472_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42473_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(1, new ItemStack(Items.f_42474_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42474_));
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42475_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42475_));
				} else if (Math.random() < 0.1D) {
					// This tier fills only the chest slot.
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42473_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
				} else if (Math.random() < 0.2D) {
					// This tier and the next each fill the head and chest slots.
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42464_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42464_));
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42465_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42465_));
				} else if (Math.random() < 0.3D) {
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42407_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42408_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
				} else if (Math.random() < 0.4D) {
					// This tier fills only the chest slot, with the item from the previous tier's
					// chest.
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42408_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
				} else if (Math.random() < 0.5D) {
					// Chest and feet; the feet item is the same as in the final branch.
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42469_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42467_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42467_));
				} else {
					// Reached when every earlier draw failed; only the feet slot is filled.
					if (entity instanceof Player _player) {
						_player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42467_));
						_player.m_150109_().m_6596_();
					} else if (entity instanceof LivingEntity _living)
						_living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42467_));
				}
			}
		}
	}
}
