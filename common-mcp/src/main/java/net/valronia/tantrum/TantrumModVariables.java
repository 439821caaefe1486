/*
 * Holds the mod's settings at three levels: static fields shared by the whole server, a
 * WorldVariables saved with each server world, and a PlayerVariables capability on each real
 * player. The constructor registers the two sync messages and hooks the mod bus.
 * TantrumModElements puts the same instance on the Forge bus, so common setup registers the
 * capability and entity construction attaches its provider. syncData and syncPlayerVariables send
 * the current values to clients, each encoded through the same NBT writing used for storage.
 */
package net.valronia.tantrum;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * The mod's settings: static ones shared by the whole server, the world's variables saved with the
 * world, and each player's variables attached to that player as a capability.
 */
public class TantrumModVariables {
	/**
	 * The static copies start with these defaults and are not saved by this class.
	 */
	public static boolean EnableSpeed = false;
	public static double Speed = 0;
	public static boolean EnableStrength = false;
	public static double Strength = 0;
	public static boolean EnableResistance = false;
	public static double Resistance = 0;
	public static boolean EnableFireResistance = false;
	public static double FireResistance = 0;
	public static boolean EnableHeartLoseOnDeath = false;
	public static boolean AllowHeartContainers = true;
	public static double HeartContainerDropChance = 0.01;
	public static double MaxMonsterHealth = 0;
	public static double MaxMonsterDamage = 0;
	public static double MaxMonsterKnockbackResistance = 0;
	public static double MaxMonsterFollowRange = 0;
	public static boolean AllowSkeletonBow = false;
	public static double PowerBow = 1;
	public static boolean EnableRandomArmor = false;
	public static double ArmorSetChance = 0.1;
	public static boolean EnableMobLevels = false;
	/**
	 * Mob levels default to at most 10, with 2 health and 0.5 attack damage added per level.
	 */
	public static double MaxMobLevel = 10;
	public static double HealthAddedPerLevel = 2;
	public static double AttackDamageAddedPerLevel = 0.5;

	public TantrumModVariables() {
		// Each message gets a fixed id, 0 and 1, and only an encoder.
		TantrumMod.PACKET_HANDLER.registerMessage(0, WorldSavedDataSyncMessage.class, WorldSavedDataSyncMessage::buffer);
		TantrumMod.PACKET_HANDLER.registerMessage(1, PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer);
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@SubscribeEvent
	public void init(FMLCommonSetupEvent event) {
		// This must run before any player's provider resolves its instance, because that supplier
		// calls getDefaultInstance, which is the PlayerVariables::new factory given here.
		CapabilityManager.INSTANCE.register(PlayerVariables.class, new PlayerVariablesStorage(), PlayerVariables::new);
	}

	@SubscribeEvent
	public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
		// Fake players are excluded, so only real players carry the variables.
		if (event.getObject() instanceof PlayerEntity && !(event.getObject() instanceof FakePlayer))
			event.addCapability(new ResourceLocation("tantrum", "player_variables"), new PlayerVariablesProvider());
	}

	/**
	 * Unlike the static fields, strength and resistance are enabled by default here, so a world
	 * starts with both on at level 0.
	 */
	public static class WorldVariables extends WorldSavedData {
		public static final String DATA_NAME = "tantrum_worldvars";
		public boolean EnableSpeed = false;
		public double Speed = 0;
		public boolean EnableStrength = true;
		public double Strength = 0;
		public boolean EnableResistance = true;
		public double Resistance = 0;
		public boolean EnableFireResistance = false;
		public double FireResistance = 0;
		public boolean AllowHeartContainers = true;
		public double HeartContainerDropChance = 0.01;
		public double MaxMonsterHealth = 0;
		public boolean AllowSkeletonBow = false;
		public double PowerBow = 1;
		public boolean EnableRandomArmor = false;
		public double ArmorSetChance = 0.1;

		public WorldVariables() {
			super(DATA_NAME);
		}

		@Override
		public CompoundNBT func_189551_b(CompoundNBT nbt) {
			nbt.func_74757_a("EnableSpeed", EnableSpeed);
			nbt.func_74780_a("Speed", Speed);
			nbt.func_74757_a("EnableStrength", EnableStrength);
			nbt.func_74780_a("Strength", Strength);
			nbt.func_74757_a("EnableResistance", EnableResistance);
			nbt.func_74780_a("Resistance", Resistance);
			nbt.func_74757_a("EnableFireResistance", EnableFireResistance);
			nbt.func_74780_a("FireResistance", FireResistance);
			nbt.func_74757_a("AllowHeartContainers", AllowHeartContainers);
			nbt.func_74780_a("HeartContainerDropChance", HeartContainerDropChance);
			nbt.func_74780_a("MaxMonsterHealth", MaxMonsterHealth);
			nbt.func_74757_a("AllowSkeletonBow", AllowSkeletonBow);
			nbt.func_74780_a("PowerBow", PowerBow);
			nbt.func_74757_a("EnableRandomArmor", EnableRandomArmor);
			nbt.func_74780_a("ArmorSetChance", ArmorSetChance);
			return nbt;
		}

		public void syncData(IWorld world) {
			// The data is marked before sending, and the packet only goes out from a World whose
			// func_201670_d is false, to every player in that world's dimension.
			this.func_76185_a();
			if (world instanceof World && !world.func_201670_d())
				TantrumMod.PACKET_HANDLER.send(PacketDistributor.DIMENSION.with(((World) world)::func_234923_W_), new WorldSavedDataSyncMessage(this));
		}

		/**
		 * One shared instance serves every world that is not a ServerWorld.
		 */
		static WorldVariables clientSide = new WorldVariables();

		public static WorldVariables get(IWorld world) {
			if (world instanceof ServerWorld) {
				// Asks the world's storage for the data under DATA_NAME, passing the no-argument
				// constructor as the factory.
				return ((ServerWorld) world).func_217481_x().func_215752_a(WorldVariables::new, DATA_NAME);
			} else {
				return clientSide;
			}
		}
	}

	public static class WorldSavedDataSyncMessage {
		/**
		 * The encoder reads this object's fields at the time it runs.
		 */
		public WorldSavedData data;

		public WorldSavedDataSyncMessage(WorldSavedData data) {
			this.data = data;
		}

		public static void buffer(WorldSavedDataSyncMessage message, PacketBuffer buffer) {
			// Encodes the data as one compound tag, filled by func_189551_b on a fresh compound.
			buffer.func_150786_a(message.data.func_189551_b(new CompoundNBT()));
		}
	}

	/**
	 * Forge fills this field once the capability is registered; it is null before that.
	 */
	@CapabilityInject(PlayerVariables.class)
	public static Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = null;

	private static class PlayerVariablesProvider implements ICapabilityProvider {
		/**
		 * The supplier runs on first resolve and its result is kept, giving one PlayerVariables
		 * per provider and so per player.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(PLAYER_VARIABLES_CAPABILITY::getDefaultInstance);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability is answered with empty.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}
	}

	private static class PlayerVariablesStorage implements Capability.IStorage<PlayerVariables> {
		@Override
		public INBT writeNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side) {
			CompoundNBT nbt = new CompoundNBT();
			nbt.func_74780_a("MaxPlayerHealth", instance.MaxPlayerHealth);
			nbt.func_74780_a("MaxPlayerHealthAllowed", instance.MaxPlayerHealthAllowed);
			nbt.func_74780_a("MinPlayerHealthAllowed", instance.MinPlayerHealthAllowed);
			nbt.func_74780_a("LoseOnDeath", instance.LoseOnDeath);
			nbt.func_74780_a("PlayerHealth", instance.PlayerHealth);
			return nbt;
		}
	}

	public static class PlayerVariables {
		/**
		 * Players start at 20 for current, maximum allowed and minimum allowed health, and lose
		 * nothing on death.
		 */
		public double MaxPlayerHealth = 20;
		public double MaxPlayerHealthAllowed = 20;
		public double MinPlayerHealthAllowed = 20;
		public double LoseOnDeath = 0;
		public double PlayerHealth = 20;

		public void syncPlayerVariables(Entity entity) {
			// Only a server player can be a packet target; other entities are ignored.
			if (entity instanceof ServerPlayerEntity)
				TantrumMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) entity), new PlayerVariablesSyncMessage(this));
		}
	}

	public static class PlayerVariablesSyncMessage {
		public PlayerVariables data;

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, PacketBuffer buffer) {
			// Encodes through the capability storage; the cast holds because writeNBT builds a
			// CompoundNBT, and the capability must already be injected.
			buffer.func_150786_a((CompoundNBT) PLAYER_VARIABLES_CAPABILITY.getStorage().writeNBT(PLAYER_VARIABLES_CAPABILITY, message.data, null));
		}
	}
}
