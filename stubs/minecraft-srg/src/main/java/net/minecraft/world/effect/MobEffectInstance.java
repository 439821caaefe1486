// Stand-in for Minecraft's MobEffectInstance (the host is not available here).
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
	@Override
	public String toString() {
		return effect + " " + amplifier + " (" + duration + " ticks)";
	}
}
