// Stand-in for Forge's FMLPaths: the game directory and the folders under it.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR(""), CONFIGDIR("config");

	private final String relative;
	private Path absolute;

	FMLPaths(String relative) {
		this.relative = relative;
	}

	public static void loadAbsolutePaths(Path rootPath) {
		for (FMLPaths path : values())
			path.absolute = rootPath.toAbsolutePath().normalize().resolve(path.relative);
	}

	public Path get() {
		if (absolute == null)
			loadAbsolutePaths(Paths.get(""));
		return absolute;
	}
}
