// Stand-in for Brigadier's command dispatcher, the root node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.*;

public class CommandDispatcher<S> extends LiteralArgumentBuilder<S> {
	public CommandDispatcher() {
		super("");
	}

	public void register(LiteralArgumentBuilder<S> command) {
		then(command);
	}

	public int execute(String input, S source) {
		// Words are split on single spaces and failures come out as IllegalArgumentException,
		// while Brigadier parses with a StringReader and throws CommandSyntaxException.
		return run(new ArrayDeque<>(List.of(input.split(" "))), source);
	}
}
