// Stand-in for Minecraft's Component (the host is not available here): chat text.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	/** literal (1.19.2) */
	static Component m_237113_(String text) {
		return new TextComponent(text);
	}
}
