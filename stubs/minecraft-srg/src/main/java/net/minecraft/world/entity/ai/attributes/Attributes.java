// Stand-in for Minecraft's Attributes (the host is not available here): the attributes in use.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public class Attributes {
	/** MAX_HEALTH */
	public static final Attribute f_22276_ = new Attribute("minecraft:generic.max_health", 20.0D, 1.0D, 1024.0D);
	/** FOLLOW_RANGE */
	public static final Attribute f_22277_ = new Attribute("minecraft:generic.follow_range", 32.0D, 0.0D, 2048.0D);
	/** KNOCKBACK_RESISTANCE */
	public static final Attribute f_22278_ = new Attribute("minecraft:generic.knockback_resistance", 0.0D, 0.0D, 1.0D);
	/** ATTACK_DAMAGE */
	public static final Attribute f_22281_ = new Attribute("minecraft:generic.attack_damage", 2.0D, 0.0D, 2048.0D);

	public static Attribute byId(String id) {
		return List.of(f_22276_, f_22277_, f_22278_, f_22281_).stream().filter(a -> a.id().equals(id)).findFirst().orElse(null);
	}
}
