// Stand-in for Minecraft's MobEffect (the host is not available here).
package net.minecraft.world.effect;

public record MobEffect(String id) {
	@Override
	public String toString() {
		return id;
	}
}
