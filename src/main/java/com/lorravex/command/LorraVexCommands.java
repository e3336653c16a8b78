/*
 * Registers the /lorravex command tree with about, logs and toggle subcommands. about reads the
 * mod's version from the loader metadata. logs writes the status summary to both chat and the
 * server log. toggle flips the enabled flag on the shared config, then rebuilds the rules through
 * the mod class. Handlers return 1 on success and 0 when the state they need is missing; in that
 * case they send a red failure message.
 */
package com.lorravex.command;

import com.lorravex.LorraVexMod;
import com.lorravex.config.AntiXrayConfig;
import com.lorravex.config.AntiXrayRules;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;

public final class LorraVexCommands {
	private LorraVexCommands() {
	}

	public static void register() {
		// A bare /lorravex runs the same handler as /lorravex about. Console and other
		// non-player sources always pass the toggle check. Players pass only when they are
		// operators, and the null check covers a source that reports a player but has no player
		// entity.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
			Commands.literal("lorravex")
				.executes(LorraVexCommands::about)
				.then(Commands.literal("about")
					.executes(LorraVexCommands::about))
				.then(Commands.literal("logs")
					.executes(LorraVexCommands::logs))
				.then(Commands.literal("toggle")
					.requires(source -> !source.isPlayer()
						|| (source.getPlayer() != null
							&& source.getServer().getPlayerList().isOp(new NameAndId(source.getPlayer().getGameProfile()))))
					.executes(LorraVexCommands::toggle))));
	}

	private static int about(CommandContext<CommandSourceStack> context) {
		CommandSourceStack source = context.getSource();
		// If no container is registered under MOD_ID, the version shows as "unknown" instead of
		// failing the command.
		String version = FabricLoader.getInstance()
			.getModContainer(LorraVexMod.MOD_ID)
			.map(container -> container.getMetadata().getVersion().getFriendlyString())
			.orElse("unknown");

		source.sendSuccess(() -> Component.literal("LorraVex " + version + " for Minecraft 26.1")
			.withStyle(ChatFormatting.AQUA), false);
		source.sendSuccess(() -> Component.literal("Server-side anti-xray with configurable ore hiding and live toggles.")
			.withStyle(ChatFormatting.GRAY), false);
		source.sendSuccess(() -> Component.literal("Try /lorravex logs or /lorravex toggle.")
			.withStyle(ChatFormatting.YELLOW), false);
		return 1;
	}

	private static int logs(CommandContext<CommandSourceStack> context) {
		CommandSourceStack source = context.getSource();
		AntiXrayConfig activeConfig = LorraVexMod.getConfig();
		AntiXrayRules activeRules = LorraVexMod.getRules();

		// Both are needed because the summary reads from the config and the rules; a null in
		// either means initialization has not finished.
		if (activeConfig == null || activeRules == null) {
			source.sendFailure(Component.literal("LorraVex is not fully initialized yet.")
				.withStyle(ChatFormatting.RED));
			return 0;
		}

		// The line is built once, so the server log and the chat message always show the same
		// text.
		String logLine = "LorraVex status: " + LorraVexMod.getStatusSummary();
		LorraVexMod.LOGGER.info(logLine);
		source.sendSuccess(() -> Component.literal(logLine).withStyle(ChatFormatting.GOLD), false);
		source.sendSuccess(() -> Component.literal("Config file: config/lorravex.json")
			.withStyle(ChatFormatting.DARK_GRAY), false);
		return 1;
	}

	private static int toggle(CommandContext<CommandSourceStack> context) {
		CommandSourceStack source = context.getSource();
		AntiXrayConfig activeConfig = LorraVexMod.getConfig();

		// Only the config is checked here, because the rules are rebuilt from it right after the
		// toggle.
		if (activeConfig == null) {
			source.sendFailure(Component.literal("LorraVex config is unavailable.")
				.withStyle(ChatFormatting.RED));
			return 0;
		}

		// The value toggleEnabled returns is reported as the new state. The chunk mixin reads
		// config.enabled directly, so the next chunk packet built after this call follows it.
		boolean enabled = activeConfig.toggleEnabled();
		// Rebuilds the rules from the updated config, so the rules match the config again.
		LorraVexMod.refreshRuntimeState();

		String state = enabled ? "enabled" : "disabled";
		String logLine = "LorraVex has been " + state + " via command.";
		LorraVexMod.LOGGER.info(logLine);
		// Passing true here, unlike the informational messages, lets the state change be broadcast
		// to other operators.
		source.sendSuccess(() -> Component.literal("LorraVex is now " + state + ".")
			.withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED), true);
		return 1;
	}
}
