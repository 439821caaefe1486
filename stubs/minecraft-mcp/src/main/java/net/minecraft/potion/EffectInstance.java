// Stand-in for Minecraft's EffectInstance (the host is not available here).
package net.minecraft.potion;

public class EffectInstance {
	private final Effect effect;
	private final int duration, amplifier;

	/**
	 * Here ambient and showParticles are accepted but not stored, unlike Minecraft, which keeps
	 * both on the instance.
	 */
	public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public Effect func_188419_a() {
		return effect;
	}

	public int func_76458_c() {
		return amplifier;
	}

	@Override
	public String toString() {
		return effect + " amplifier " + amplifier + " (" + duration + " ticks)";
	}
}
