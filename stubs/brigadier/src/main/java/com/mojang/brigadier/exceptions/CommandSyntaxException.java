// Stand-in for brigadier's CommandSyntaxException: a small working replacement written for this project.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
