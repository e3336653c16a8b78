// Stand-in for Brigadier's literal command node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.*;
import java.util.function.*;

public class LiteralArgumentBuilder<S> {
	private final String literal;
	private final Map<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
	private Predicate<S> requirement = source -> true;
	private ToIntFunction<CommandContext<S>> command;

	public LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
		// A second child with the same literal replaces the first here, while Brigadier merges the
		// two nodes' children.
		children.put(child.literal, child);
		return this;
	}

	public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
		this.command = command;
		return this;
	}

	public int run(Queue<String> words, S source) {
		if (words.isEmpty() && command != null) {
			return command.applyAsInt(new CommandContext<>(source));
		}
		LiteralArgumentBuilder<S> child = children.get(words.poll());
		if (child == null || !child.requirement.test(source)) {
			throw new IllegalArgumentException("Unknown or incomplete command");
		}
		return child.run(words, source);
	}
}
