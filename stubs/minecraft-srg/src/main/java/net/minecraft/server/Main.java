// Stand-in for Minecraft's dedicated server start (the host is not available here). It plays Forge's and
// Minecraft's part and no more: loads the mod from the class path, posts the setup events, then reads
// console lines (join, op, summon, client, reload, tick, as, kill, eat, data, or a command) until the input ends.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.BiFunction;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
	private static final Map<String, BiFunction<EntityType<?>, Level, LivingEntity>> MOBS = Map.of("zombie", Monster::new, "skeleton", Skeleton::new, "stray", Stray::new, "creeper",
			Creeper::new, "cow", Animal::new);
	private static final Map<String, EntityType<?>> TYPES = Map.of("zombie", EntityType.ZOMBIE, "skeleton", EntityType.SKELETON, "stray", EntityType.STRAY, "creeper", EntityType.CREEPER, "cow",
			EntityType.COW);
	private final Path gameDir;
	private final PrintStream out;
	private MinecraftServer server;
	/** The level of a client connected to this server from elsewhere. */
	private final ClientLevel clientLevel = new ClientLevel();

	public Main(Path gameDir, PrintStream out) {
		this.gameDir = gameDir;
		this.out = out;
	}

	public static void main(String[] args) throws IOException {
		Main main = new Main(Paths.get(""), System.out);
		main.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				main.console(line);
			} catch (RuntimeException e) {
				// As a server logs an error in a mod's handler and goes on.
				e.printStackTrace(System.out);
			}
		}
	}

	/** Loads the mod and posts what Forge posts before the server takes commands. */
	public void start() throws IOException {
		ModLoader loader = ModLoader.load(gameDir);
		server = new MinecraftServer(out);
		loader.postModBus(new RegisterCapabilitiesEvent());
		// Forge posts a RegisterEvent for each registry; here only the item registry gets one.
		loader.postModBus(new RegisterEvent(ForgeRegistries.Keys.ITEMS, (id, item) -> Items.REGISTRY.put(id, (Item) item)));
		loader.postModBus(new FMLCommonSetupEvent());
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
		out.println("Done: server started in " + gameDir.toAbsolutePath().normalize());
	}

	public MinecraftServer server() {
		return server;
	}

	/** An entity by player name or UUID, on the server or else in the client's level, or null. */
	public Entity entity(String target) {
		Entity entity = server.find(target);
		for (Entity seen : clientLevel.entities)
			if (entity == null && seen.m_20148_().toString().equals(target))
				entity = seen;
		return entity;
	}

	/** Runs one console line. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+", 3);
		String arg = words.length > 1 ? words[1] : "";
		Entity target = entity(arg);
		// Vanilla's console only runs commands. Each word matched below is handled by this class
		// and never reaches the dispatcher, so a command sharing one of these names, such as kill
		// or data, cannot run from this console.
		switch (words[0]) {
			case "" -> {
			}
			case "join" -> join(arg);
			case "op" -> {
				server.ops.put(arg, 4);
				out.println("Made " + arg + " a server operator");
			}
			case "summon" -> summon(arg, words.length > 2 ? words[2] : null, server.level);
			case "client" -> summon(arg, words.length > 2 ? words[2] : null, clientLevel);
			case "reload" -> reload(target);
			case "tick" -> {
				for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--)
					server.tick();
			}
			case "as" -> {
				if (target instanceof ServerPlayer player && server.players.contains(player))
					server.m_129892_().m_230957_(server.sourceOf(player), words.length > 2 ? words[2] : "");
				else
					out.println("No player was found");
			}
			case "kill" -> kill(target);
			case "eat" -> eat(target, words.length > 2 ? words[2] : "");
			case "data" -> data(target);
			default -> server.m_129892_().m_230957_(server.createCommandSourceStack(), line.trim());
		}
	}

	private void join(String name) {
		if (name.isEmpty() || server.find(name) != null) {
			out.println("Cannot join: " + (name.isEmpty() ? "no name" : name + " is online"));
			return;
		}
		ServerPlayer player = new ServerPlayer(server.level, name);
		server.players.add(player);
		out.println(name + " joined the game");
		// In Forge the player is added to the level before PlayerLoggedInEvent fires. Here the
		// event is posted first, while the player is not yet in the level.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		server.level.m_7967_(player);
	}

	/** A mob joins the server's level, or the client's level, where the server sent it. */
	private void summon(String type, String name, Level level) {
		if (!MOBS.containsKey(type)) {
			out.println("Unknown entity: " + type);
			return;
		}
		LivingEntity mob = MOBS.get(type).apply(TYPES.get(type), level);
		if (name != null)
			mob.m_6593_(Component.m_237113_(name));
		if (mob instanceof Skeleton || mob instanceof Stray)
			mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
		if (level == clientLevel) {
			clientLevel.addEntity(mob);
			out.println("The client sees new " + mob.m_5446_().getString() + " " + mob.m_20148_());
		} else {
			server.level.m_7967_(mob);
			out.println("Summoned new " + mob.m_5446_().getString() + " " + mob.m_20148_());
		}
	}

	/** The mob's chunk unloads and loads again: it leaves the level and joins it anew, with all it had. */
	private void reload(Entity target) {
		if (!(target instanceof LivingEntity) || target instanceof ServerPlayer || !server.level.entities.remove(target)) {
			out.println("No entity was found");
			return;
		}
		// In the game a reloaded entity is a new object, built from its saved data with
		// capabilities attached anew. Here the same object goes back in, so state held only in
		// memory survives.
		server.level.m_7967_(target);
		out.println("Reloaded " + target.m_5446_().getString());
	}

	private void kill(Entity target) {
		if (!(target instanceof LivingEntity living)) {
			out.println("No entity was found");
			return;
		}
		living.m_21153_(0.0F);
		out.println("Killed " + living.m_5446_().getString());
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(living));
		// In the game a dead mob is removed after its death animation; here it leaves the level at
		// once. A player stays.
		if (!(living instanceof ServerPlayer))
			server.level.entities.remove(living);
	}

	private void eat(Entity target, String id) {
		Item item = Items.REGISTRY.get(new ResourceLocation(id));
		if (!(target instanceof ServerPlayer player))
			out.println("No player was found");
		else if (item == null || item.properties.food == null)
			out.println("Not food: " + id);
		else if (!item.properties.food.canAlwaysEat())
			out.println(player.m_5446_().getString() + " is not hungry");
		else {
			item.m_5922_(new ItemStack(item), player.f_19853_, player);
			out.println(player.m_5446_().getString() + " ate " + id);
		}
	}

	private void data(Entity target) {
		if (target == null) {
			out.println("No entity was found");
			return;
		}
		out.println(target.m_5446_().getString() + " (" + target.m_6095_().id() + ", " + target.m_20148_() + ")");
		if (target instanceof LivingEntity living) {
			StringJoiner values = new StringJoiner(", ", "  ", "");
			values.add("health " + living.m_21223_()).add("max health " + living.m_21233_());
			for (Attribute attribute : new Attribute[]{Attributes.f_22281_, Attributes.f_22278_, Attributes.f_22277_}) {
				AttributeInstance instance = living.m_21051_(attribute);
				values.add(attribute.id().substring(18).replace('_', ' ') + " " + (instance == null ? "none" : instance));
			}
			out.println(values);
			out.println("  effects " + living.m_21220_());
			Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
			for (EquipmentSlot slot : EquipmentSlot.values())
				if (!living.m_6844_(slot).m_41619_())
					equipment.put(slot, living.m_6844_(slot));
			out.println("  equipment " + equipment);
		}
		out.println("  persistent data " + target.getPersistentData());
		for (Capability<?> capability : CapabilityManager.registered())
			target.getCapability(capability, null).ifPresent(value -> out.println("  capability " + capability.getName().replaceAll(".*[.$]", "") + " " + fields(value)));
	}

	private static String fields(Object value) {
		StringJoiner text = new StringJoiner(", ", "{", "}");
		for (Field field : value.getClass().getFields())
			if (!Modifier.isStatic(field.getModifiers()))
				try {
					text.add(field.getName() + "=" + field.get(value));
				} catch (IllegalAccessException e) {
					text.add(field.getName() + "=?");
				}
		return text.toString();
	}
}
