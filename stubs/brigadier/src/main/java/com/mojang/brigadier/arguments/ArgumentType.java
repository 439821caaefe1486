// Stand-in for brigadier's ArgumentType: a small working replacement written for this project.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
	/** Returns how much of the remaining input this argument takes, or null when it takes none. */
	String take(String rest);

	T parse(String taken);
}
