// Stand-in for Minecraft's INBT (the host is not available here): a tag of saved data.
package net.minecraft.nbt;

public interface INBT {
}
