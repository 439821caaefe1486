// Stand-in for brigadier's CommandDispatcher: a small working replacement written for this project.
// Words are split on spaces; a literal node takes one word, a greedy argument takes the rest of the line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>(null, null, null, s -> true);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public CommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		String rest = input.trim();
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = root;
		while (!rest.isEmpty()) {
			CommandNode<S> next = null;
			for (CommandNode<S> child : node.getChildren()) {
				if (!child.canUse(source))
					continue;
				String taken = child.take(rest);
				if (taken != null) {
					next = child;
					if (child.getType() != null)
						arguments.put(child.getName(), child.getType().parse(taken));
					rest = rest.substring(taken.length()).trim();
					break;
				}
			}
			if (next == null)
				throw new CommandSyntaxException("Unknown or incomplete command");
			node = next;
		}
		if (node == root || node.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command");
		return node.getCommand().run(new CommandContext<>(source, input, arguments));
	}
}
