// Stand-in for Minecraft's ITagCollection (the host is not available here): the tags loaded from data
// packs, looked up by id; an unknown id gives an empty tag, as in Minecraft.
package net.minecraft.tags;

import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ITagCollection<T> {
	private final Map<ResourceLocation, ITag<T>> tags;

	public ITagCollection(Map<ResourceLocation, ITag<T>> tags) {
		this.tags = tags;
	}

	public ITag<T> func_241834_b(ResourceLocation id) {
		return tags.getOrDefault(id, element -> false);
	}
}
