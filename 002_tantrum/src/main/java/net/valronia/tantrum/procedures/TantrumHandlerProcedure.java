/*
 * Strengthens hostile mobs as they enter a server world, using flags and amounts read from
 * TantrumModVariables. GlobalTrigger catches each entity-join event, packs the world, three
 * position values, the entity and the event into a dependency map, and passes it to
 * executeProcedure, which unpacks it and applies the changes. Potion effects and random armor are
 * applied at once. The bow enchantment and the health, damage, knockback-resistance and
 * follow-range attributes come later, from one-shot listeners that count server ticks and then run
 * a vanilla command against the mob. Only the max-health step is guarded by a HasBoost flag on the
 * entity; the other steps run again each time the same mob joins.
 */
package net.valronia.tantrum.procedures;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandSource;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.TantrumModVariables;

/**
 * Holds no state of its own; each delayed step keeps its own tick counter in a separate anonymous
 * listener object.
 */
public class TantrumHandlerProcedure {
	/**
	 * Marks GlobalTrigger for Forge's automatic registration, so its static onEntityJoin is
	 * subscribed without any explicit register call.
	 */
	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		/**
		 * Runs for every entity joining any world, client or server; the filtering happens in
		 * executeProcedure, not here.
		 */
		@SubscribeEvent
		public static void onEntityJoin(EntityJoinWorldEvent event) {
			World world = event.getWorld();
			double x = event.getEntity().func_226277_ct_();
			double y = event.getEntity().func_226278_cu_();
			double z = event.getEntity().func_226281_cx_();
			Entity entity = event.getEntity();
			// The keys must match the lookups in executeProcedure exactly; the event is passed
			// along but never read there.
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

	/**
	 * Each required key is checked in turn, and the method returns at the first one that fails. An
	 * absent key logs a warning, while a key present with a null value returns silently; for
	 * example, a map holding only "world" mapped to null stops at the first check with no log. The
	 * "event" key is not required.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				TantrumMod.LOGGER.warn("Failed to load dependency world for procedure TantrumHandler!");
			return;
		}
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				TantrumMod.LOGGER.warn("Failed to load dependency x for procedure TantrumHandler!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				TantrumMod.LOGGER.warn("Failed to load dependency y for procedure TantrumHandler!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				TantrumMod.LOGGER.warn("Failed to load dependency z for procedure TantrumHandler!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				TantrumMod.LOGGER.warn("Failed to load dependency entity for procedure TantrumHandler!");
			return;
		}
		// The "world" value must be an IWorld and the "entity" value an Entity, or these casts
		// throw ClassCastException.
		IWorld world = (IWorld) dependencies.get("world");
		// A position value may arrive as an Integer or a Double; an Integer such as 5 is widened
		// to 5.0, and any other boxed type, such as a Float, fails the cast with a
		// ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		Entity entity = (Entity) dependencies.get("entity");
		// Only MonsterEntity instances outside the "abyss:entity" type tag are changed, and only on
		// the server: a client's world gets them from the server. The tag is looked up again on
		// every spawn.
		if (entity instanceof MonsterEntity && !world.func_201670_d() && !EntityTypeTags.func_219762_a().func_241834_b(new ResourceLocation(("abyss:entity"))).func_230235_a_((entity.func_200600_R()))) {
			// Creepers skip only the potion effects; they still go through the bow check, the
			// attribute commands and the armor roll below.
			if (!(entity instanceof CreeperEntity)) {
				// Each effect lasts 999999 ticks. Its amplifier is the configured value truncated
				// toward zero, so a Speed of 1.9 gives amplifier 1, and the two false arguments
				// make the effect non-ambient with hidden particles. A MonsterEntity is always a
				// LivingEntity, so this instanceof test always passes.
				if (TantrumModVariables.EnableSpeed && entity instanceof LivingEntity) {
					((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76424_c, 999999, (int) TantrumModVariables.Speed, false, false));
				}
				if (TantrumModVariables.EnableStrength && entity instanceof LivingEntity) {
					((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76420_g, 999999, (int) TantrumModVariables.Strength, false, false));
				}
				if (TantrumModVariables.EnableResistance && entity instanceof LivingEntity) {
					((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76429_m, 999999, (int) TantrumModVariables.Resistance, false, false));
				}
				if (TantrumModVariables.EnableFireResistance && entity instanceof LivingEntity) {
					((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76426_n, 999999, (int) TantrumModVariables.FireResistance, false, false));
				}
			}
			// The enchant command targets the mob by the string form of its func_110124_au value,
			// with a level of PowerBow rounded half up, so 2.5 gives 3.
			if (TantrumModVariables.AllowSkeletonBow && (entity instanceof SkeletonEntity || entity instanceof AgeableEntity)) {
				{
					// runs the command once the given number of server ticks has passed
					new Object() {
						// Counts the END phases of server ticks since registration; run fires once
						// this reaches waitTicks.
						private int ticks = 0;
						private float waitTicks;
						private IWorld world;
						// With waitTicks 40, the command runs on the 40th server tick END after
						// this call, about two seconds at the usual 20 ticks per second.
						public void start(IWorld world, int waitTicks) {
							this.waitTicks = waitTicks;
							MinecraftForge.EVENT_BUS.register(this);
							this.world = world;
						}

						@SubscribeEvent
						public void tick(TickEvent.ServerTickEvent event) {
							// Counting only the END phase makes each server tick add exactly one,
							// since the event also fires for the START phase.
							if (event.phase == TickEvent.Phase.END) {
								this.ticks += 1;
								// Once the count reaches waitTicks, run fires and unregisters this
								// listener, so the command executes only once.
								if (this.ticks >= this.waitTicks)
									run();
							}
						}

						private void run() {
							// The command is issued at the join position captured when the step
							// was scheduled, not where the mob stands when it fires, and with
							// permission level 4. Its text is built inside run, so PowerBow is
							// read when the timer fires, not at join.
							if (world instanceof ServerWorld) {
								((World) world).func_73046_m().func_195571_aL().func_197059_a(new CommandSource(ICommandSource.field_213139_a_, new Vector3d(x, y, z), Vector2f.field_189974_a,
										(ServerWorld) world, 4, "", new StringTextComponent(""), ((World) world).func_73046_m(), null).func_197031_a(),
										"enchant " + (entity.func_110124_au().toString()) + " minecraft:power " + Math.round(TantrumModVariables.PowerBow));
							}
							// Unregistering happens even when the world is not a ServerWorld, so
							// the listener never outlives its single run.
							MinecraftForge.EVENT_BUS.unregister(this);
						}
					}.start(world, 40);
				}
			}
			// The HasBoost tag is set when the health step is queued, so a later join of the same
			// mob (its chunk loading again) does not raise its health once more.
			if (!entity.getPersistentData().func_74767_n("HasBoost")) {
				entity.getPersistentData().func_74757_a("HasBoost", true);
				new Object() {
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// The new max-health base is the value from func_110143_aJ when the timer
					// fires plus MaxMonsterHealth rounded half up. If that value is 20.0 and
					// MaxMonsterHealth is 10.4, the command sets 30.0.
					private void run() {
						if (world instanceof ServerWorld) {
							((World) world).func_73046_m().func_195571_aL().func_197059_a(new CommandSource(ICommandSource.field_213139_a_, new Vector3d(x, y, z), Vector2f.field_189974_a, (ServerWorld) world,
									4, "", new StringTextComponent(""), ((World) world).func_73046_m(), null).func_197031_a(),
									"attribute " + (entity.func_110124_au().toString()) + " minecraft:generic.max_health base set "
											+ ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_110143_aJ() : -1) + Math.round(TantrumModVariables.MaxMonsterHealth)));
						}
						// The value is read a second time, after the command, and the sum is
						// recomputed from that read rather than reused; with the example above,
						// the mob's health is then set to 30.0.
						if (entity instanceof LivingEntity)
							((LivingEntity) entity).func_70606_j((entity instanceof LivingEntity ? ((LivingEntity) entity).func_110143_aJ() : -1) + Math.round(TantrumModVariables.MaxMonsterHealth));
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 40);
			}
			{
				// After 50 ticks, adds an attack-damage modifier under a fixed id and the name
				// AttackDamage, with MaxMonsterDamage rounded half up as its amount. Unlike the
				// health step, this step and the two 60-tick steps below are queued on every join,
				// with no HasBoost check.
				new Object() {
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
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
						if (world instanceof ServerWorld) {
							((World) world).func_73046_m().func_195571_aL().func_197059_a(new CommandSource(ICommandSource.field_213139_a_, new Vector3d(x, y, z), Vector2f.field_189974_a, (ServerWorld) world,
									4, "", new StringTextComponent(""), ((World) world).func_73046_m(), null).func_197031_a(),
									"attribute " + (entity.func_110124_au().toString())
											+ " minecraft:generic.attack_damage modifier add 1df-1edf-1fa-1fd-fd AttackDamage " + Math.round(TantrumModVariables.MaxMonsterDamage) + " add");
						}
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 50);
			}
			{
				// Adds a knockback-resistance modifier at 60 ticks. Its amount is
				// MaxMonsterKnockbackResistance rounded half up, so 0.4 becomes 0 and 0.6 becomes
				// 1.
				new Object() {
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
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
						if (world instanceof ServerWorld) {
							((World) world).func_73046_m().func_195571_aL().func_197059_a(new CommandSource(ICommandSource.field_213139_a_, new Vector3d(x, y, z), Vector2f.field_189974_a, (ServerWorld) world,
									4, "", new StringTextComponent(""), ((World) world).func_73046_m(), null).func_197031_a(),
									"attribute " + (entity.func_110124_au().toString())
											+ " minecraft:generic.knockback_resistance modifier add 2df-1edf-1fa-1fd-fd KnockbackResist " + Math.round(TantrumModVariables.MaxMonsterKnockbackResistance) + " add");
						}
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 60);
			}
			{
				// Adds a follow-range modifier on the same 60-tick delay as the knockback step,
				// with MaxMonsterFollowRange rounded half up.
				new Object() {
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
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
						if (world instanceof ServerWorld) {
							((World) world).func_73046_m().func_195571_aL().func_197059_a(new CommandSource(ICommandSource.field_213139_a_, new Vector3d(x, y, z), Vector2f.field_189974_a, (ServerWorld) world,
									4, "", new StringTextComponent(""), ((World) world).func_73046_m(), null).func_197031_a(),
									"attribute " + (entity.func_110124_au().toString())
											+ " minecraft:generic.follow_range modifier add 2df-1edf-1fa-1fd-fd FollowRange " + Math.round(TantrumModVariables.MaxMonsterFollowRange) + " add");
						}
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 60);
			}
			// Armor is rolled again on each join. A new stack goes into each chosen slot, and
			// slots that are not chosen keep whatever they held.
			if (TantrumModVariables.EnableRandomArmor) {
				// ArmorSetChance acts as a probability against Math.random, which ranges from 0 up
				// to but not including 1. At 0 or below no mob is armored; at 1 or above every mob
				// gets one of the tiers below.
				if (Math.random() < TantrumModVariables.ArmorSetChance) {
					// Each else-if draws a fresh random number, so the tier chances compound. Once
					// the outer roll passes, the full set has a chance of 0.05, the chest-only
					// tier 0.95 × 0.1 = 0.095, then 0.171, 0.2052 and 0.19152, and the last two
					// tiers 0.14364 each.
					if (Math.random() < 0.05) {
						if (entity instanceof LivingEntity) {
							// For a player, the armor list index pairs with the slot used
							// otherwise: 3 with HEAD, 2 with CHEST, 1 with LEGS and 0 with FEET.
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(3, new ItemStack(Items.field_151161_ac));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.HEAD, new ItemStack(Items.field_151161_ac));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(2, new ItemStack(Items.field_151163_ad));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151163_ad));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(1, new ItemStack(Items.field_151173_ae));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.LEGS, new ItemStack(Items.field_151173_ae));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(0, new ItemStack(Items.field_151175_af));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.FEET, new ItemStack(Items.field_151175_af));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
					} else if (Math.random() < 0.1) {
						// Second tier, with chance 0.095: fills only the chest slot, with the same
						// chest item as the full set.
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(2, new ItemStack(Items.field_151163_ad));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151163_ad));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
					} else if (Math.random() < 0.2) {
						// Third tier, with chance 0.171: head and chest, from a different item
						// pair than the full set.
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(3, new ItemStack(Items.field_151020_U));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.HEAD, new ItemStack(Items.field_151020_U));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(2, new ItemStack(Items.field_151023_V));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151023_V));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
					} else if (Math.random() < 0.3) {
						// Fourth tier, with chance 0.2052: head and chest again, with another item
						// pair.
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(3, new ItemStack(Items.field_151024_Q));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.HEAD, new ItemStack(Items.field_151024_Q));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(2, new ItemStack(Items.field_151027_R));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151027_R));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
					} else if (Math.random() < 0.4) {
						// Fifth tier, with chance 0.19152: chest only, reusing the chest item from
						// the fourth tier.
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(2, new ItemStack(Items.field_151027_R));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151027_R));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
					} else if (Math.random() < 0.5) {
						// Sixth tier, with chance 0.14364: chest and feet.
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(2, new ItemStack(Items.field_151030_Z));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151030_Z));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(0, new ItemStack(Items.field_151029_X));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.FEET, new ItemStack(Items.field_151029_X));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
					} else {
						// Fallback, with the remaining 0.14364: feet only, using the same feet
						// item as the sixth tier.
						if (entity instanceof LivingEntity) {
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).field_71071_by.field_70460_b.set(0, new ItemStack(Items.field_151029_X));
							} else {
								((LivingEntity) entity).func_184201_a(EquipmentSlotType.FEET, new ItemStack(Items.field_151029_X));
							}
							if (entity instanceof ServerPlayerEntity) {
								((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
							}
						}
					}
				}
			}
		}
	}
}
