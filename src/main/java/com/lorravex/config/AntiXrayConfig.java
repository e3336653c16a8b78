/*
 * Keeps the mod's settings as public fields that Gson maps one to one onto JSON keys. loadOrCreate
 * either parses the existing file or writes the defaults and returns them; toggleEnabled flips
 * enabled and rewrites the whole file at once. Read and write failures are only logged, so the
 * values in memory stay in use.
 */
package com.lorravex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorravex.LorraVexMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The settings in config/lorravex.json.
 */
public class AntiXrayConfig {
	private static final Path PATH = Path.of("config", "lorravex.json");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	public boolean enabled = true;
	public List<String> hiddenBlocks = List.of("minecraft:coal_ore", "minecraft:iron_ore", "minecraft:copper_ore",
		"minecraft:gold_ore", "minecraft:redstone_ore", "minecraft:diamond_ore", "minecraft:emerald_ore",
		"minecraft:lapis_ore", "minecraft:deepslate_coal_ore", "minecraft:deepslate_iron_ore",
		"minecraft:deepslate_copper_ore", "minecraft:deepslate_gold_ore", "minecraft:deepslate_redstone_ore",
		"minecraft:deepslate_diamond_ore", "minecraft:deepslate_emerald_ore", "minecraft:deepslate_lapis_ore",
		"minecraft:nether_gold_ore", "minecraft:nether_quartz_ore", "minecraft:ancient_debris");
	public int revealRadius = 1;
	public boolean treatFluidsAsExposure = true;

	// A missing file is written with the defaults; fields that the file leaves out keep theirs.
	public static AntiXrayConfig loadOrCreate() {
		AntiXrayConfig config = new AntiXrayConfig();
		try {
			if (Files.exists(PATH)) {
				// Malformed JSON raises Gson's JsonSyntaxException, which passes to the caller
				// because only IOException is caught here.
				return GSON.fromJson(Files.readString(PATH), AntiXrayConfig.class);
			}
			config.save();
		} catch (IOException e) {
			LorraVexMod.LOGGER.error("Could not read {}", PATH, e);
		}
		return config;
	}

	public boolean toggleEnabled() {
		enabled = !enabled;
		save();
		return enabled;
	}

	private void save() {
		try {
			// Creating the config folder first lets the first run write the file on a fresh
			// server.
			Files.createDirectories(PATH.getParent());
			Files.writeString(PATH, GSON.toJson(this));
		} catch (IOException e) {
			LorraVexMod.LOGGER.error("Could not write {}", PATH, e);
		}
	}
}
