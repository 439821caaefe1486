/*
 * Exposes a static execute() with an empty body, so calling it has no effect.
 */
package net.valronia.tantrum.events;

public class SetLevelEvent {
	public static void execute() {
	}
}
