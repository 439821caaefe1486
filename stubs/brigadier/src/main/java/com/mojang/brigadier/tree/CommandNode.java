// Stand-in for brigadier's CommandNode: a small working replacement written for this project.
// A node with no argument type is a literal that takes one whole word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final Command<S> command;
	private final Predicate<S> requirement;
	private final List<CommandNode<S>> children = new ArrayList<>();

	public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
		this.name = name;
		this.type = type;
		this.command = command;
		this.requirement = requirement;
	}

	public void addChild(CommandNode<S> node) {
		children.add(node);
	}

	public List<CommandNode<S>> getChildren() {
		return children;
	}

	public String getName() {
		return name;
	}

	public ArgumentType<?> getType() {
		return type;
	}

	public Command<S> getCommand() {
		return command;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	/** The part of the remaining input this node takes, or null when it does not match. */
	public String take(String rest) {
		if (type != null)
			return type.take(rest);
		String word = rest.split(" ", 2)[0];
		return word.equals(name) ? word : null;
	}
}
