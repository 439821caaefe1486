// Stand-in for Minecraft's Entity (the host is not available here), with what Forge adds to it:
// persistent data and the capabilities gathered through AttachCapabilitiesEvent when it is made.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity {
	/** level */
	public Level f_19853_;
	protected UUID uuid = UUID.randomUUID();
	private final EntityType<?> type;
	/**
	 * The position is fixed at (0.5, 64, 0.5) in this stub, unlike Minecraft, where an entity's
	 * position changes as it moves.
	 */
	private final double x = 0.5D, y = 64.0D, z = 0.5D;
	private float yRot;
	private Component customName;
	private final CompoundTag persistentData = new CompoundTag();
	private final List<ICapabilityProvider> capabilities = new ArrayList<>();

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.f_19853_ = level;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities.addAll(event.getCapabilities().values());
	}

	/** getType */
	public EntityType<?> m_6095_() {
		return type;
	}

	/** getUUID (1.19.2) */
	public UUID m_20148_() {
		return uuid;
	}

	/** getUUID (1.18.2) */
	public UUID m_142081_() {
		return uuid;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	/** getDirection */
	public Direction m_6350_() {
		// yRot is never changed here, so the direction always comes from a rotation of 0, unlike
		// Minecraft, where it follows the entity's turning.
		return Direction.m_122364_(yRot);
	}

	/** getDisplayName: the custom name, else the type's name. */
	public Component m_5446_() {
		return customName != null ? customName : Component.m_237113_(type.name());
	}

	/** setCustomName */
	public void m_6593_(Component name) {
		customName = name;
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		for (ICapabilityProvider provider : capabilities) {
			LazyOptional<T> value = provider.getCapability(cap, side);
			if (value.isPresent())
				return value;
		}
		return LazyOptional.empty();
	}
}
