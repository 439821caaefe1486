/*
 * Listens for entities joining a world and, when a monster joins on the server, strengthens it
 * from the per-world settings in TantrumModVariables.WorldVariables. onEntityJoin packs the
 * entity, its position, the world and the event into a map and hands it to executeProcedure, which
 * checks the map, adds effects that last 999999 ticks and may equip random armor at once. It also
 * queues two one-shot tick listeners: one runs an enchant command for skeleton and stray bows, the
 * other raises health through an attribute command. Each listener registers itself on the Forge
 * event bus, counts server ticks, and unregisters after running.
 */
package net.valronia.tantrum.procedures;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandSource;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.StrayEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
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
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.TantrumModElements;
import net.valronia.tantrum.TantrumModVariables;

/**
 * Mod element that listens for every entity joining a world and, for monsters on the server,
 * applies the world-configured potion effects, delayed bow enchant, delayed health boost and
 * random armor.
 */
@TantrumModElements.ModElement.Tag
public class TantrumHandlerProcedure extends TantrumModElements.ModElement {
	/**
	 * Registering this instance on the Forge event bus is what lets onEntityJoin receive join
	 * events; the 1 is passed to the ModElement base unchanged.
	 */
	public TantrumHandlerProcedure(TantrumModElements instance) {
		super(instance, 1);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * The checks run in the order entity, x, y, z, world and stop at the first failure. A missing
	 * key logs a warning and returns, while a key that is present with a null value returns
	 * without logging.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				TantrumMod.LOGGER.warn("Failed to load dependency entity for procedure TantrumHandler!");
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
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				TantrumMod.LOGGER.warn("Failed to load dependency world for procedure TantrumHandler!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// A coordinate may be a boxed Integer or Double: an Integer is unboxed and widened, and
		// anything else is cast to double, so a Float or Long value would throw
		// ClassCastException. onEntityJoin always supplies Doubles.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		IWorld world = (IWorld) dependencies.get("world");
		// A client's world gets the monsters as the server made them, so only the server changes them.
		if (entity instanceof MonsterEntity && !world.func_201670_d()) {
			// Each enabled effect lasts 999999 ticks, and its level is the matching world variable
			// cast to int, which truncates, so a Speed of 1.7 gives amplifier 1. The settings are
			// fetched again from WorldVariables.get(world) on each use rather than held in a
			// local.
			if (TantrumModVariables.WorldVariables.get(world).EnableSpeed && entity instanceof LivingEntity)
				((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76424_c, 999999,
						(int) (TantrumModVariables.WorldVariables.get(world).Speed), (false), (false)));
			if (TantrumModVariables.WorldVariables.get(world).EnableStrength && entity instanceof LivingEntity)
				((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76420_g, 999999,
						(int) (TantrumModVariables.WorldVariables.get(world).Strength), (false), (false)));
			if (TantrumModVariables.WorldVariables.get(world).EnableResistance && entity instanceof LivingEntity)
				((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76429_m, 999999,
						(int) (TantrumModVariables.WorldVariables.get(world).Resistance), (false), (false)));
			if (TantrumModVariables.WorldVariables.get(world).EnableFireResistance && entity instanceof LivingEntity)
				((LivingEntity) entity).func_195064_c(new EffectInstance(Effects.field_76426_n, 999999,
						(int) (TantrumModVariables.WorldVariables.get(world).FireResistance), (false), (false)));
			// Only skeletons and strays qualify. No tag records that this was done, so every join
			// of such a mob, including its chunk loading again, queues another enchant command.
			if (TantrumModVariables.WorldVariables.get(world).AllowSkeletonBow
					&& ((entity instanceof SkeletonEntity) || (entity instanceof StrayEntity))) {
				// enchant the bow via command once the entity has been in the world for a few ticks
				new Object() {
					// ticks counts END-phase server ticks since start, waitTicks is the threshold,
					// and world holds the world passed to start; inside run this field shadows the
					// outer world variable.
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;

					// start must be called for anything to happen, because it stores the delay and
					// subscribes this object so that tick begins receiving events.
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// Only the END phase counts, so each server tick adds one, and with a wait
						// of 40 run fires on the 40th tick after start. The count is server-wide,
						// not per world.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// Builds a command source at the join position captured from executeProcedure,
					// with permission level 4. It sends an enchant command that targets the entity
					// by the string form of func_110124_au(), with PowerBow rounded as the level,
					// so 2.6 gives power 3.
					private void run() {
						if (world instanceof ServerWorld) {
							((World) world).func_73046_m().func_195571_aL().func_197059_a(
									new CommandSource(ICommandSource.field_213139_a_, new Vector3d(x, y, z), Vector2f.field_189974_a,
											(ServerWorld) world, 4, "", new StringTextComponent(""), ((World) world).func_73046_m(), null)
											.func_197031_a(),
									("enchant " + entity.func_110124_au().toString() + " minecraft:power "
											+ Math.round(TantrumModVariables.WorldVariables.get(world).PowerBow)));
						}
						// Unregistering happens even when the world was not a ServerWorld. Without
						// it the listener would stay on the bus and call run on every later tick,
						// since ticks stays at or above waitTicks.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 40);
			}
			// raise max health and current health after a short delay
			// The HasBoost tag is set when the boost is queued, so a later join of the same mob (its
			// chunk loading again) does not raise its health once more.
			if (!entity.getPersistentData().func_74767_n("HasBoost")) {
				entity.getPersistentData().func_74757_a("HasBoost", true);
				new Object() {
					// Runs for every monster, with no world-variable gate, 40 ticks after its first join.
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

					// The new max health base is func_110143_aJ(), read at run time, plus
					// MaxMonsterHealth rounded. With 20 and 9.6 that is 20 + 10 = 30, sent as 30.0
					// because adding a float and a long gives a float.
					private void run() {
						if (world instanceof ServerWorld) {
							((World) world).func_73046_m().func_195571_aL().func_197059_a(
									new CommandSource(ICommandSource.field_213139_a_, new Vector3d(x, y, z), Vector2f.field_189974_a,
											(ServerWorld) world, 4, "", new StringTextComponent(""), ((World) world).func_73046_m(), null)
											.func_197031_a(),
									("attribute " + entity.func_110124_au().toString() + " minecraft:generic.max_health base set "
											+ ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_110143_aJ() : -1.0F)
													+ Math.round(TantrumModVariables.WorldVariables.get(world).MaxMonsterHealth))));
						}
						// The same kind of sum goes to func_70606_j, but func_110143_aJ() is read
						// afresh for it, after the attribute command has already been executed.
						if (entity instanceof LivingEntity)
							((LivingEntity) entity)
									.func_70606_j((entity instanceof LivingEntity ? ((LivingEntity) entity).func_110143_aJ() : -1.0F)
											+ Math.round(TantrumModVariables.WorldVariables.get(world).MaxMonsterHealth));
						// Unregistering makes each queued listener act once. The HasBoost tag, set
						// before queuing, keeps a later join from queuing another.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 40);
			}
			// The armor roll runs at once on every join, with no tag, so a mob that joins again
			// can roll again and have its gear replaced. An ArmorSetChance of 0 or less never
			// passes, and one of 1 or more always does.
			if (TantrumModVariables.WorldVariables.get(world).EnableRandomArmor
					&& Math.random() < TantrumModVariables.WorldVariables.get(world).ArmorSetChance) {
				// Each else-if draws a fresh random number, so the real odds shrink down the
				// chain: 0.05, then 0.95 x 0.1 = 0.095, 0.855 x 0.2 = 0.171, 0.684 x 0.3 = 0.2052,
				// 0.4788 x 0.4 = 0.19152 and 0.28728 x 0.5 = 0.14364, which leaves 0.14364 for the
				// final else.
				if (Math.random() < 0.05) {
					// This rarest branch fills all four armor slots, indices 3 down to 0 of the
					// ARMOR group. Each slot gets a new ItemStack that replaces whatever it held.
					if (entity instanceof LivingEntity) {
						// A player would take the stack directly into its armor list at the same
						// index, and a ServerPlayerEntity's inventory then gets func_70296_d().
						// Other living entities use func_184201_a, with the slot resolved by
						// func_220318_a from the group and index.
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(3,
									new ItemStack(Items.field_151161_ac));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 3), new ItemStack(Items.field_151161_ac));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(2,
									new ItemStack(Items.field_151163_ad));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 2), new ItemStack(Items.field_151163_ad));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(1,
									new ItemStack(Items.field_151173_ae));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 1), new ItemStack(Items.field_151173_ae));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(0,
									new ItemStack(Items.field_151175_af));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 0), new ItemStack(Items.field_151175_af));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
				} else if (Math.random() < 0.1) {
					// This branch sets slot 2 only.
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(2,
									new ItemStack(Items.field_151163_ad));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 2), new ItemStack(Items.field_151163_ad));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
				} else if (Math.random() < 0.2) {
					// This branch sets two pieces, in slots 3 and 2.
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(3,
									new ItemStack(Items.field_151020_U));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 3), new ItemStack(Items.field_151020_U));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(2,
									new ItemStack(Items.field_151023_V));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 2), new ItemStack(Items.field_151023_V));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
				} else if (Math.random() < 0.3) {
					// This branch also sets slots 3 and 2, with different items, and its slot 2
					// item is the same one the next branch uses.
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(3,
									new ItemStack(Items.field_151024_Q));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 3), new ItemStack(Items.field_151024_Q));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(2,
									new ItemStack(Items.field_151027_R));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 2), new ItemStack(Items.field_151027_R));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
				} else if (Math.random() < 0.4) {
					// This branch sets slot 2 only.
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(2,
									new ItemStack(Items.field_151027_R));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 2), new ItemStack(Items.field_151027_R));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
				} else if (Math.random() < 0.5) {
					// This branch sets slots 2 and 0.
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(2,
									new ItemStack(Items.field_151030_Z));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 2), new ItemStack(Items.field_151030_Z));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(0,
									new ItemStack(Items.field_151029_X));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 0), new ItemStack(Items.field_151029_X));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
				} else {
					// Reached when every draw fails, this branch sets only slot 0, with the same
					// item as the slot 0 piece in the branch above.
					if (entity instanceof LivingEntity) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).field_71071_by.field_70460_b.set(0,
									new ItemStack(Items.field_151029_X));
						else
							((LivingEntity) entity).func_184201_a(EquipmentSlotType.func_220318_a(
									EquipmentSlotType.Group.ARMOR, 0), new ItemStack(Items.field_151029_X));
						if (entity instanceof ServerPlayerEntity)
							((ServerPlayerEntity) entity).field_71071_by.func_70296_d();
					}
				}
			}
		}
	}

	@SubscribeEvent
	public void onEntityJoin(EntityJoinWorldEvent event) {
		// Runs for every entity joining any world, and all filtering is left to executeProcedure.
		// The position comes from func_226277_ct_, func_226278_cu_ and func_226281_cx_ and is
		// stored as boxed Doubles.
		World world = event.getWorld();
		Entity entity = event.getEntity();
		double posX = entity.func_226277_ct_();
		double posY = entity.func_226278_cu_();
		double posZ = entity.func_226281_cx_();
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("x", posX);
		dependencies.put("y", posY);
		dependencies.put("z", posZ);
		dependencies.put("world", world);
		dependencies.put("entity", entity);
		// executeProcedure does not read the event entry.
		dependencies.put("event", event);
		// A new map is built for each event, so joins share no state here. The delayed listeners
		// keep what they need through the variables they capture.
		executeProcedure(dependencies);
	}
}
