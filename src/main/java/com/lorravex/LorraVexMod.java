/*
 * Loads the anti-xray config at startup, builds the rule set from it, registers the commands and
 * logs a status line. The config and rules sit in static fields that the commands and the chunk
 * packet mixin read. Any change to the config must be followed by refreshRuntimeState so the rules
 * match it.
 */
package com.lorravex;

import com.lorravex.command.LorraVexCommands;
import com.lorravex.config.AntiXrayConfig;
import com.lorravex.config.AntiXrayRules;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LorraVexMod implements ModInitializer {
	public static final String MOD_ID = "lorravex";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static AntiXrayConfig config;
	private static AntiXrayRules rules;

	@Override
	public void onInitialize() {
		config = AntiXrayConfig.loadOrCreate();
		// Rules are built from the config, so this call has to come after the load.
		refreshRuntimeState();
		LorraVexCommands.register();

		LOGGER.info("LorraVex initialized. {}", getStatusSummary());
		LOGGER.info("Use /lorravex about, /lorravex logs, or /lorravex toggle.");
	}

	public static AntiXrayConfig getConfig() {
		return config;
	}

	public static AntiXrayRules getRules() {
		return rules;
	}

	public static void refreshRuntimeState() {
		// Before onInitialize runs, config is null and rules stay null, so callers must null-check
		// both getters.
		if (config == null) {
			return;
		}
		rules = AntiXrayRules.fromConfig(config);
	}

	public static String getStatusSummary() {
		// Either field can still be null here, for example when a command runs before
		// initialization.
		if (config == null || rules == null) {
			return "status=uninitialized";
		}
		return String.format("enabled=%s, revealRadius=%d, treatFluidsAsExposure=%s, hiddenBlocks=%d",
			config.enabled,
			rules.getRevealRadius(),
			rules.treatFluidsAsExposure(),
			rules.getHiddenBlocks().size());
	}
}
