/*
 * Strengthens hostile mobs as they enter a level on the server. Forge calls onEntityJoin for each
 * joining entity, and the shared execute path keeps only monsters whose type lacks the
 * abyss:entity tag. For those it applies effects, a skeleton bow enchant, attribute boosts and a
 * random armor roll, all driven by the static settings in TantrumModVariables. Effects and armor
 * are applied at once, while the enchant and the health and attribute raises are handed to
 * TantrumMod.queueServerWork with delays from 20 to 35, so they run later against the captured
 * entity and read the settings as they are then. The persistent HasBoost tag is the only value
 * this code writes and later reads back.
 */
package net.valronia.tantrum.procedures;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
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
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.TantrumMod;
import net.valronia.tantrum.network.TantrumModVariables;

@Mod.EventBusSubscriber
public class TantrumHandlerProcedure {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Passes the event, the level and three coordinates read from the joining entity; those
        // coordinates are used only as the position of the command source built for the bow
        // enchant.
        execute(event, event.getLevel(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(),
                event.getEntity());
    }

    /**
     * Entry point for callers that have no event: it runs the same logic with a null event, which
     * the shared execute does not consult.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        execute(null, world, x, y, z, entity);
    }

    /**
     * A null entity is ignored. The attribute and health steps add to whatever the entity already
     * has, so they are queued only at the first join of an entity, which the HasBoost tag marks.
     */
    private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;

        // Only Monster instances whose type is not in the abyss:entity tag are changed, and only on
        // the server: a client's level gets them from the server. Tagged types and non-monsters
        // pass through untouched.
        if ((entity instanceof Monster) && !world.m_5776_() && !entity.m_6095_().m_204039_(TagKey.m_203882_(Registry.f_122903_,
                new ResourceLocation("abyss:entity")))) {
            // Creepers skip only the effects block below; they still go through the health,
            // attribute and armor steps.
            if (!(entity instanceof Creeper)) {
                // Potion effects for monsters
                if (TantrumModVariables.EnableSpeed && (entity instanceof LivingEntity _entity)) {
                    // Each effect lasts 999999 ticks with an amplifier taken from its setting cast
                    // to int, which truncates, so a Speed setting of 1.9 gives amplifier 1 and 0
                    // gives the first level; the two false flags turn the ambient and visible
                    // options off.
                    _entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 999999,
                            (int) TantrumModVariables.Speed, false, false));
                }
                if (TantrumModVariables.EnableStrength && (entity instanceof LivingEntity _entity)) {
                    _entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 999999,
                            (int) TantrumModVariables.Strength, false, false));
                }
                if (TantrumModVariables.EnableResistance && (entity instanceof LivingEntity _entity)) {
                    _entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999999,
                            (int) TantrumModVariables.Resistance, false, false));
                }
                if (TantrumModVariables.EnableFireResistance && (entity instanceof LivingEntity _entity)) {
                    _entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 999999,
                            (int) TantrumModVariables.FireResistance, false, false));
                }
            }
            // Enchanted Bow for Skeletons
            if (TantrumModVariables.AllowSkeletonBow && (entity instanceof Skeleton || entity instanceof Stray)) {
                // The enchant runs after the delay of 20 passed to queueServerWork, not at once;
                // it checks again that the level is a ServerLevel, and reads and rounds PowerBow
                // only then, so 2.5 becomes 3.
                TantrumMod.queueServerWork(20, () -> {
                    if (world instanceof ServerLevel _level) {
                        // Builds a command source at the join position with permission level 4 and
                        // runs the vanilla enchant command against this mob by its identifier
                        // string, so the enchantment goes on whatever item the mob holds when the
                        // task runs.
                        _level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
                                new Vec3(x, y, z), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""),
                                _level.m_7654_(), null).m_81324_(),
                                ("enchant " + entity.m_20148_().toString() + " minecraft:power " + Math.round(TantrumModVariables.PowerBow)));
                    }
                });
            }
            // Monster health. The HasBoost tag is set as the boosts are queued, so a later join of
            // the same mob (its chunk loading again) does not raise its values once more.
            boolean _boosted = entity.getPersistentData().m_128471_("HasBoost");
            // The old value is read on the line above, before this write; swapping the two lines
            // would make _boosted true on the first join too, and no boost would ever be queued.
            entity.getPersistentData().m_128379_("HasBoost", true);
            // With MaxMonsterHealth 10, the task raises the f_22276_ attribute by 10, for example
            // from 20 to 30, and then sets health to the current health plus 10. The attribute
            // gets the raw setting while health gets Math.round of it, so a setting of 2.6 adds
            // 2.6 to the attribute but 3 to health.
            if (!_boosted)
                TantrumMod.queueServerWork(20, () -> {
                    ((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22100_(((LivingEntity) entity).m_21051_(Attributes.f_22276_).m_22135_()
                            + TantrumModVariables.MaxMonsterHealth);
                    if (entity instanceof LivingEntity _entity)
                        _entity.m_21153_((entity instanceof LivingEntity _livEnt ? _livEnt.m_21223_() : -1)
                                + Math.round(TantrumModVariables.MaxMonsterHealth));
                });

            // The Monster test repeats the outer one, so only !_boosted decides here. The three
            // raises run at delays 25, 30 and 35, after the health task at 20. Each writes back
            // the attribute's value plus Math.round of its setting, so a knockback resistance
            // setting of 0.4 adds 0 and 0.5 adds 1.
            if (entity instanceof Monster && !_boosted) {
                // Monster damage
                TantrumMod.queueServerWork(25, () -> ((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22100_(((LivingEntity) entity).m_21051_(Attributes.f_22281_).m_22135_()
                                + Math.round(TantrumModVariables.MaxMonsterDamage)));

                // Monster knockback resistance
                TantrumMod.queueServerWork(30, () -> ((LivingEntity) entity).m_21051_(Attributes.f_22278_).m_22100_(((LivingEntity) entity).m_21051_(Attributes.f_22278_).m_22135_()
                                + Math.round(TantrumModVariables.MaxMonsterKnockbackResistance)));

                // Monster follow range
                TantrumMod.queueServerWork(35, () -> ((LivingEntity) entity).m_21051_(Attributes.f_22277_).m_22100_(((LivingEntity) entity).m_21051_(Attributes.f_22277_).m_22135_()
                                + Math.round(TantrumModVariables.MaxMonsterFollowRange)));
            }

            // Unlike the boosts, the armor roll is not held back by HasBoost, so every join,
            // including a reload of the mob's chunk, rolls again and can put new pieces in those
            // slots.
            if (TantrumModVariables.EnableRandomArmor) {
                // Math.random() is in [0, 1), so an ArmorSetChance of 0 never equips armor and a
                // value of 1 or more always goes on to pick a tier.
                if (Math.random() < TantrumModVariables.ArmorSetChance) {
                    // Each else-if draws a fresh random number, so the tier odds are conditional.
                    // Once a set is rolled, this full set comes up 5% of the time, then the later
                    // tiers 9.5%, 17.1%, 20.52%, 19.152% and 14.364%, and the final else takes the
                    // remaining 14.364%.
                    if (Math.random() < 0.05) {
                        {
                            // This tier fills all four slots, head to feet, with one item each;
                            // each block writes only its own slot.
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42472_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
                                }
                            }
                        }
                        {
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42473_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
                                }
                            }
                        }
                        {
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(1, new ItemStack(Items.f_42474_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42474_));
                                }
                            }
                        }
                        {
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42475_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42475_));
                                }
                            }
                        }
                    } else if (Math.random() < 0.1) {
                        {
                            // Second tier, 9.5% of sets: the chest slot only, with the same item
                            // the full set puts there.
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42473_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
                                }
                            }
                        }
                    } else if (Math.random() < 0.2) {
                        {
                            // Third tier, 17.1% of sets: head and chest, with a second pair of
                            // items.
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42464_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42464_));
                                }
                            }
                        }
                        {
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42465_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42465_));
                                }
                            }
                        }
                    } else if (Math.random() < 0.3) {
                        {
                            // Fourth tier, 20.52% of sets: head and chest, with a third pair of
                            // items.
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42407_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
                                }
                            }
                        }
                        {
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42408_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
                                }
                            }
                        }
                    } else if (Math.random() < 0.4) {
                        {
                            // Fifth tier, 19.152% of sets: the chest only, reusing the fourth
                            // tier's chest item, so about 39.7% of all sets carry that item.
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42408_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
                                }
                            }
                        }
                    } else if (Math.random() < 0.5) {
                        {
                            // Sixth tier, 14.364% of sets: chest and feet.
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(2, new ItemStack(Items.f_42469_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
                                }
                            }
                        }
                        {
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42467_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42467_));
                                }
                            }
                        }
                    } else {
                        {
                            // Remaining 14.364% of sets: the feet only, with the same item as the
                            // sixth tier's feet, so about 28.7% of all sets carry that item.
                            Entity _ent = entity;
                            if (_ent instanceof Player _player) {
                                _player.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42467_));
                                _player.m_150109_().m_6596_();
                            } else {
                                if (_ent instanceof LivingEntity _living) {
                                    _living.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42467_));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
