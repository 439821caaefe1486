// Stand-in for Forge's mod loader (the host is not available here). It plays Forge's part and no
// more: it finds each mod by its META-INF/mods.toml, scans the mod's own classes, constructs the
// @Mod class and registers every @Mod.EventBusSubscriber class on the Forge bus or the mod bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.Type;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.ModFileScanData;

public class ModLoader {
	private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
	private static ModLoader instance;

	private final IEventBus modBus = new EventBus();
	private final ModFileScanData scanData = new ModFileScanData();
	private final List<Class<?>> classes = new ArrayList<>();
	private final List<Object> mods = new ArrayList<>();

	public static ModLoader get() {
		return instance;
	}

	/**
	 * Sets the game directory (its config folder is made, as Forge does before mods load), then
	 * loads every mod on the class path.
	 */
	public static ModLoader load(Path gameDir) throws IOException {
		FMLPaths.loadAbsolutePaths(gameDir);
		Files.createDirectories(FMLPaths.CONFIGDIR.get());
		((EventBus) MinecraftForge.EVENT_BUS).clear();
		instance = new ModLoader();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml")))
			instance.loadMod(toml, loader);
		return instance;
	}

	private void loadMod(URL toml, ClassLoader loader) throws IOException {
		String text;
		try (var in = toml.openStream()) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher m = MOD_ID.matcher(text);
		if (!m.find())
			return;
		String modId = m.group(1);
		int first = classes.size();
		for (String name : classNames(toml)) {
			try {
				// Classes are loaded here with Class.forName, though not initialized; Forge scans
				// the class bytes with ASM and does not load them.
				classes.add(Class.forName(name, false, loader));
			} catch (ClassNotFoundException | LinkageError e) {
				System.out.println("[loader] skipped " + name + ": " + e);
			}
		}
		List<Class<?>> own = classes.subList(first, classes.size());
		// Only annotations on classes are recorded, whereas Forge's scan also records annotations
		// on fields and methods.
		for (Class<?> c : own)
			for (Annotation a : c.getDeclaredAnnotations())
				scanData.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(a.annotationType()), ElementType.TYPE, Type.getType(c), c.getName(), Map.of()));
		for (Class<?> c : own) {
			Mod mod = c.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId)) {
				try {
					Constructor<?> ctor = c.getDeclaredConstructor();
					ctor.setAccessible(true);
					mods.add(ctor.newInstance());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not construct mod " + modId, e);
				}
			}
		}
		for (Class<?> c : own) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			// Every subscriber is registered whatever its modid says, unlike Forge, which skips
			// subscribers whose modid names another mod.
			if (sub != null)
				(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
		}
		System.out.println("[loader] loaded mod " + modId + " (" + own.size() + " classes)");
	}

	/** The classes that sit beside META-INF/mods.toml, in a folder or a jar. */
	private static List<String> classNames(URL toml) throws IOException {
		List<String> names = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
				jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(toClassName(n)));
			}
			return names;
		}
		Path root;
		try {
			root = Paths.get(toml.toURI()).getParent().getParent();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		try (Stream<Path> files = Files.walk(root)) {
			files.filter(p -> p.toString().endsWith(".class")).sorted().forEach(p -> names.add(toClassName(root.relativize(p).toString())));
		}
		return names;
	}

	private static String toClassName(String path) {
		return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.');
	}

	public IEventBus getModEventBus() {
		return modBus;
	}

	public void postModBus(Event event) {
		modBus.post(event);
	}

	public ModFileScanData getScanData() {
		return scanData;
	}

	public List<Class<?>> getClasses() {
		return classes;
	}

	public List<Object> getMods() {
		return mods;
	}
}
