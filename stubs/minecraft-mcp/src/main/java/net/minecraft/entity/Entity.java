// Stand-in for Minecraft's Entity (the host is not available here). Keeps its id, position, custom
// name, persistent data and the capabilities attached through AttachCapabilitiesEvent.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.ICommandSource;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Every entity starts at x 0, y 64, z 0, and nothing here moves it. Without a custom name,
 * func_200200_C_ returns the type's name with its first letter capitalised, where Minecraft
 * returns the type's translated name.
 */
public class Entity implements ICommandSource {
	public World field_70170_p;
	public boolean field_70128_L;
	private final EntityType<?> type;
	private final UUID uuid = UUID.randomUUID();
	private double x, y = 64, z;
	private ITextComponent customName;
	private final CompoundNBT persistentData = new CompoundNBT();
	private final List<ICapabilityProvider> capabilities = new ArrayList<>();

	public Entity(EntityType<?> type, World world) {
		this.type = type;
		this.field_70170_p = world;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities.addAll(event.getCapabilities().values());
	}

	public double func_226277_ct_() {
		return x;
	}

	public double func_226278_cu_() {
		return y;
	}

	public double func_226281_cx_() {
		return z;
	}

	public UUID func_110124_au() {
		return uuid;
	}

	public EntityType<?> func_200600_R() {
		return type;
	}

	public ITextComponent func_200200_C_() {
		if (customName != null)
			return customName;
		return new StringTextComponent(type.getName().substring(0, 1).toUpperCase() + type.getName().substring(1));
	}

	public void func_200203_b(ITextComponent name) {
		customName = name;
	}

	public CompoundNBT getPersistentData() {
		return persistentData;
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		for (ICapabilityProvider provider : capabilities) {
			LazyOptional<T> found = cap == null ? LazyOptional.empty() : provider.getCapability(cap, side);
			if (found.isPresent())
				return found;
		}
		return LazyOptional.empty();
	}

	protected int func_184840_I() {
		return 0;
	}

	public CommandSource func_195051_bN() {
		return new CommandSource(this, new Vector3d(x, y, z), Vector2f.field_189974_a, field_70170_p instanceof ServerWorld w ? w : null, func_184840_I(),
				func_200200_C_().getString(), func_200200_C_(), field_70170_p.func_73046_m(), this);
	}

	@Override
	public void func_145747_a(ITextComponent message, UUID sender) {
	}

	public void func_174812_G() {
		func_70106_y();
	}

	public void func_70106_y() {
		field_70128_L = true;
	}
}
