// Stand-in for Minecraft's ResourceKey (the host is not available here): a typed registry name.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
