// Stand-in for Minecraft's AttributeModifier (the host is not available here): only the ADDITION operation.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID id, String name, double amount) {
}
