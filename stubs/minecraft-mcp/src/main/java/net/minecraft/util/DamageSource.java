// Stand-in for Minecraft's DamageSource (the host is not available here).
package net.minecraft.util;

public class DamageSource {
	public static final DamageSource field_76380_i = new DamageSource("outOfWorld");
	public final String field_76373_n;

	public DamageSource(String type) {
		this.field_76373_n = type;
	}
}
