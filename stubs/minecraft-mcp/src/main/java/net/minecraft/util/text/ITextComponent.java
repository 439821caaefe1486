// Stand-in for Minecraft's ITextComponent (the host is not available here).
package net.minecraft.util.text;

public interface ITextComponent {
	String getString();
}
