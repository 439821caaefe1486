// Stand-in for brigadier's StringArgumentType: a small working replacement written for this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
	private final boolean greedy;

	private StringArgumentType(boolean greedy) {
		this.greedy = greedy;
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType(true);
	}

	public static StringArgumentType word() {
		return new StringArgumentType(false);
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String take(String rest) {
		// word() here takes everything up to the first space, unlike brigadier's, which stops at
		// characters such as ':' or '/'.
		return greedy ? rest : rest.split(" ", 2)[0];
	}

	@Override
	public String parse(String taken) {
		return taken;
	}
}
