// Stand-in for Minecraft's command source; replies are printed and kept.
package net.minecraft.commands;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer server, ServerPlayer player, List<String> messages) {
	public boolean isPlayer() {
		return player != null;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
		// broadcastToOps is ignored and the text is only printed and kept, while Minecraft would
		// also notify other operators.
		sendFailure(message.get());
	}

	public void sendFailure(Component message) {
		messages.add(message.text());
		System.out.println(message.text());
	}
}
