/*
 * Holds the mod-wide settings as plain static fields, and gives each real player entity its own
 * PlayerVariables object as a capability. The mod bus drives setup: common setup registers the
 * sync message with TantrumMod's channel, and capability registration registers the
 * PlayerVariables type. On the server, syncPlayerVariables wraps the player's object in a
 * PlayerVariablesSyncMessage and sends it to that player only. buffer writes the five doubles, the
 * reading constructor reads them back in the same order, and handler copies them into the client
 * player's own capability.
 */
package net.valronia.tantrum.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.valronia.tantrum.TantrumMod;

/**
 * The mod's settings, read from tantrum.json at login, and the per-player variables, attached to
 * every player as a capability and sent to that player's client when they change.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TantrumModVariables {
	/**
	 * The settings are plain statics, so all players and mobs share them, and the sync message
	 * never carries them; it carries only the five PlayerVariables fields.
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
	public static double MaxMobLevel = 10;
	public static double HealthAddedPerLevel = 2;
	public static double AttackDamageAddedPerLevel = 0.5;
	public static double MobLevel = 0;

	/**
	 * The capability is looked up by type token, and the provider and the client handler both
	 * compare against this one instance.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	/**
	 * The two init overloads are told apart only by their event parameter type, and both run on
	 * the MOD bus named on the class.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Passes the writer, the reading constructor and the client handler together, so encoding
		// and decoding stay paired for this message type.
		TantrumMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilityProvider {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Fake players get no provider, so a capability lookup on them comes back empty.
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(new ResourceLocation(TantrumMod.MODID, "player_variables"), new PlayerVariablesProvider());
		}

		/**
		 * Each player entity gets one PlayerVariables object, and the LazyOptional always hands
		 * back that same object, so changes made through getCapability stay on the entity.
		 */
		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored, and any other capability gets an empty optional.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}
	}

	public static class PlayerVariables {
		public double MaxPlayerHealth = 20;
		public double MaxPlayerHealthAllowed = 20;
		public double MinPlayerHealthAllowed = 20;
		public double LoseOnDeath = 0;
		public double PlayerHealth = 20;

		public void syncPlayerVariables(Entity entity) {
			// Only a ServerPlayer is sent to; called on the client, or with any other entity, the
			// method does nothing.
			if (entity instanceof ServerPlayer serverPlayer)
				TantrumMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}
	}

	public static class PlayerVariablesSyncMessage {
		public PlayerVariables data;

		/**
		 * Reads the doubles in exactly the order buffer writes them; reordering either side would
		 * put values into the wrong fields without any error.
		 */
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new PlayerVariables();
			this.data.MaxPlayerHealth = buffer.readDouble();
			this.data.MaxPlayerHealthAllowed = buffer.readDouble();
			this.data.MinPlayerHealthAllowed = buffer.readDouble();
			this.data.LoseOnDeath = buffer.readDouble();
			this.data.PlayerHealth = buffer.readDouble();
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		/**
		 * Writes five doubles of 8 bytes each, so every message body is 40 bytes.
		 */
		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeDouble(message.data.MaxPlayerHealth);
			buffer.writeDouble(message.data.MaxPlayerHealthAllowed);
			buffer.writeDouble(message.data.MinPlayerHealthAllowed);
			buffer.writeDouble(message.data.LoseOnDeath);
			buffer.writeDouble(message.data.PlayerHealth);
		}

		// Runs on the client: its own player takes the values.
		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			// enqueueWork defers the copy to the client's main thread, because the handler itself
			// is called off that thread.
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// If the client player has no capability, the values go into a throwaway object
				// and are lost.
				PlayerVariables variables = Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
				variables.MaxPlayerHealth = message.data.MaxPlayerHealth;
				variables.MaxPlayerHealthAllowed = message.data.MaxPlayerHealthAllowed;
				variables.MinPlayerHealthAllowed = message.data.MinPlayerHealthAllowed;
				variables.LoseOnDeath = message.data.LoseOnDeath;
				variables.PlayerHealth = message.data.PlayerHealth;
			});
			// The packet is marked handled at once, before the queued copy has run.
			context.setPacketHandled(true);
		}
	}
}
