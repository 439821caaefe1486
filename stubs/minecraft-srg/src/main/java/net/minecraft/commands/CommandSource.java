// Stand-in for Minecraft's CommandSource (the host is not available here): who gets a command's feedback.
package net.minecraft.commands;

public interface CommandSource {
	/** The source that takes no feedback. */
	CommandSource f_80164_ = new CommandSource() {
	};
}
