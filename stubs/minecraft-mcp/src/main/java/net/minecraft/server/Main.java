// Stand-in for Minecraft's dedicated server start (the host is not available here). It plays
// Forge's and Minecraft's part and no more: loads the mod from the class path, posts the setup
// events, then reads console lines (see the README) until the input ends.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
	private static final Map<String, EntityType<?>> MOBS = Map.of("zombie", EntityType.field_200725_aD, "skeleton", EntityType.field_200741_ag, "stray",
			EntityType.field_200750_ap, "creeper", EntityType.field_200797_k, "cow", EntityType.field_200796_j);
	private final Path gameDir;
	private final PrintStream out;
	private MinecraftServer server;
	/** The world of a client connected to this server from elsewhere. */
	private final ClientWorld clientWorld = new ClientWorld();

	public Main(Path gameDir, PrintStream out) {
		this.gameDir = gameDir;
		this.out = out;
	}

	public static void main(String[] args) throws IOException {
		Main main = new Main(Paths.get(""), System.out);
		main.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			main.console(line);
	}

	public void start() throws IOException {
		Items.field_151031_f.getRegistryName(); // the vanilla items are registered before any mod
		server = new MinecraftServer(out);
		ServerLifecycleHooks.setCurrentServer(server);
		ModLoader loader = ModLoader.load(gameDir);
		loader.postModBus(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
		loader.postModBus(new FMLCommonSetupEvent());
		CapabilityManager.INSTANCE.injectCapabilities(loader.getClasses());
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.func_195571_aL().func_197054_a()));
		out.println("Server started");
	}

	public MinecraftServer server() {
		return server;
	}

	/** An entity by player name or UUID, on the server or else in the client's world, or null. */
	public Entity entity(String target) {
		Entity entity = server.findEntity(target);
		for (Entity seen : clientWorld.entities)
			if (entity == null && (seen.func_110124_au().toString().equals(target) || seen.func_200200_C_().getString().equals(target)))
				entity = seen;
		return entity;
	}

	public void console(String line) {
		String[] words = line.trim().split("\\s+", 3);
		try {
			switch (words[0]) {
				case "" -> {
				}
				case "join" -> join(words[1]);
				case "op" -> {
					server.op(words[1]);
					out.println("Made " + words[1] + " a server operator");
				}
				case "summon" -> summon(server.func_241755_D_(), words);
				case "client" -> summon(clientWorld, words);
				case "reload" -> {
					// The mob's chunk unloads and loads again: it leaves the world and joins it anew, with all it had.
					Entity entity = target(words[1]);
					if (!(entity instanceof LivingEntity) || entity instanceof ServerPlayerEntity || !server.func_241755_D_().getEntities().remove(entity))
						throw new IllegalArgumentException("No entity was found: " + words[1]);
					// The same Java object rejoins here, so fields never written to saved data
					// survive; in Minecraft a chunk reload builds a new entity from its saved data
					// instead.
					server.func_241755_D_().func_217376_c(entity);
					out.println("Reloaded " + entity.func_200200_C_().getString());
				}
				case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
				case "as" -> server.func_195571_aL().func_197059_a(player(words[1]).func_195051_bN(), words[2]);
				case "kill" -> {
					target(words[1]).func_174812_G();
					out.println("Killed " + words[1]);
				}
				case "eat" -> {
					Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[2]));
					if (item == null || !item.func_219971_r())
						throw new IllegalArgumentException(words[2] + " is not a food item");
					item.func_77654_b(new ItemStack(item), server.func_241755_D_(), player(words[1]));
					out.println(words[1] + " ate " + words[2]);
				}
				case "data" -> data(target(words[1]));
				default -> server.func_195571_aL().func_197059_a(server.func_195573_aM(), line.trim());
			}
		} catch (RuntimeException e) {
			out.println("Error: " + e);
		}
	}

	/** A mob joins the server's world, or the client's world, where the server sent it. */
	private void summon(World world, String[] words) {
		Entity entity = MOBS.get(words[1]).func_200721_a(world);
		if (words.length > 2)
			entity.func_200203_b(new StringTextComponent(words[2]));
		if (world == clientWorld) {
			clientWorld.addEntity(entity);
			out.println("The client sees new " + entity.func_200200_C_().getString() + " " + entity.func_110124_au());
		} else {
			server.func_241755_D_().func_217376_c(entity);
			out.println("Summoned new " + entity.func_200200_C_().getString() + " " + entity.func_110124_au());
		}
	}

	private void join(String name) {
		if (entity(name) != null)
			throw new IllegalArgumentException(name + " has already joined");
		ServerPlayerEntity player = new ServerPlayerEntity(server, server.func_241755_D_(), name);
		server.getPlayers().add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		server.func_241755_D_().func_217376_c(player);
		out.println(name + " joined the game");
	}

	/**
	 * Each pass only posts the server and player tick events, and ticks happen only when this is
	 * called; in Minecraft the server ticks on its own and each tick also updates the world and
	 * its entities.
	 */
	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
			for (ServerPlayerEntity player : server.getPlayers()) {
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
			}
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		}
	}

	private Entity target(String target) {
		Entity entity = entity(target);
		if (entity == null)
			throw new IllegalArgumentException("No entity was found: " + target);
		return entity;
	}

	private ServerPlayerEntity player(String name) {
		return (ServerPlayerEntity) target(name);
	}

	private void data(Entity entity) {
		out.println(entity.func_200200_C_().getString() + " (" + entity.func_200600_R().getName() + " " + entity.func_110124_au() + ")");
		if (entity instanceof LivingEntity living) {
			List<String> equipment = new ArrayList<>();
			for (EquipmentSlotType slot : EquipmentSlotType.values())
				if (!living.func_184582_a(slot).func_190926_b())
					equipment.add(slot.name().toLowerCase() + "=" + living.func_184582_a(slot));
			out.println("  health " + living.func_110143_aJ() + " / max health " + living.func_110138_aP() + "\n  attack damage " + value(living, Attributes.field_233823_f_)
					+ ", knockback resistance " + value(living, Attributes.field_233820_c_) + ", follow range " + value(living, Attributes.field_233819_b_)
					+ "\n  effects " + living.func_70651_bq() + "\n  equipment " + equipment);
		}
		out.println("  persistent data " + entity.getPersistentData());
		for (Capability<?> cap : CapabilityManager.INSTANCE.getCapabilities()) {
			Object instance = entity.getCapability(cap, null).orElse(null);
			if (instance == null)
				continue;
			List<String> fields = new ArrayList<>();
			for (var field : instance.getClass().getFields())
				try {
					fields.add(field.getName() + "=" + field.get(instance));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			out.println("  capability " + cap.getName() + " " + fields);
		}
	}

	private static String value(LivingEntity living, Attribute attribute) {
		ModifiableAttributeInstance instance = living.func_110148_a(attribute);
		return instance == null ? "none" : instance.func_111126_e() + (instance.func_225505_c_().isEmpty() ? "" : " (base " + instance.func_111125_b() + " " + instance.func_225505_c_() + ")");
	}
}
