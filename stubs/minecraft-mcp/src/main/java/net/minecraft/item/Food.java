// Stand-in for Minecraft's Food (the host is not available here): what eating an item gives.
package net.minecraft.item;

/**
 * Keeps no effects, meat flag or fast-eating flag, unlike Minecraft's Food.
 */
public class Food {
	public final int value;
	public final float saturation;
	public final boolean canEatWhenFull;

	private Food(int value, float saturation, boolean canEatWhenFull) {
		this.value = value;
		this.saturation = saturation;
		this.canEatWhenFull = canEatWhenFull;
	}

	public static class Builder {
		private int value;
		private float saturation;
		private boolean alwaysEdible;

		public Builder func_221456_a(int value) {
			this.value = value;
			return this;
		}

		public Builder func_221454_a(float saturation) {
			this.saturation = saturation;
			return this;
		}

		public Builder func_221455_b() {
			this.alwaysEdible = true;
			return this;
		}

		public Food func_221453_d() {
			return new Food(value, saturation, alwaysEdible);
		}
	}
}
