/*
 * Accepts a dependencies map and does nothing with it.
 */
package net.valronia.tantrum.procedures;

import java.util.Map;

public class MobLevelOldProcedure {

	public static void executeProcedure(Map<String, Object> dependencies) {
	}
}
