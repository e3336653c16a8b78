// Stand-in for Fabric API's command registration event.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import java.util.*;

import net.minecraft.commands.CommandSourceStack;

public interface CommandRegistrationCallback {
	Event EVENT = new Event();

	void register(CommandDispatcher<CommandSourceStack> dispatcher, Object registryAccess, Object environment);

	// The listeners in order, called through one invoker.
	final class Event {
		private final List<CommandRegistrationCallback> listeners = new ArrayList<>();

		/**
		 * Listeners run only in the order added, while Fabric also lets a listener register under
		 * a named phase.
		 */
		public void register(CommandRegistrationCallback listener) {
			listeners.add(listener);
		}

		public CommandRegistrationCallback invoker() {
			return (dispatcher, registryAccess, environment) -> listeners.forEach(listener -> listener.register(dispatcher, registryAccess, environment));
		}
	}
}
