// Stand-in for Minecraft's Attributes (the host is not available here).
package net.minecraft.entity.ai.attributes;

import java.util.List;

/**
 * Holds only four attributes, and ALL is this stub's own list.
 */
public class Attributes {
	public static final Attribute field_233818_a_ = new Attribute("generic.max_health", 1, 1024);
	public static final Attribute field_233819_b_ = new Attribute("generic.follow_range", 0, 2048);
	public static final Attribute field_233820_c_ = new Attribute("generic.knockback_resistance", 0, 1);
	public static final Attribute field_233823_f_ = new Attribute("generic.attack_damage", 0, 2048);
	public static final List<Attribute> ALL = List.of(field_233818_a_, field_233819_b_, field_233820_c_, field_233823_f_);
}
