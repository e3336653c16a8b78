/*
 * Holds an unmodifiable snapshot of anti-xray rules taken from a config. It resolves the
 * configured block ids into a set of hidden blocks, fixes a replacement table for deepslate and
 * nether ores, and copies the fluid flag and reveal radius. The chunk mixin calls isHiddenBlock
 * for each block, then getReplacement for the ones it hides. Changes to the config take effect
 * only when fromConfig is called again.
 */
package com.lorravex.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class AntiXrayRules {
	private final Set<Block> hiddenBlocks;
	private final Map<Block, BlockState> replacementByBlock;
	private final boolean treatFluidsAsExposure;
	private final int revealRadius;

	/**
	 * Private so that instances come only from fromConfig, which wraps the collections as
	 * unmodifiable.
	 */
	private AntiXrayRules(Set<Block> hiddenBlocks, Map<Block, BlockState> replacementByBlock, boolean treatFluidsAsExposure, int revealRadius) {
		this.hiddenBlocks = hiddenBlocks;
		this.replacementByBlock = replacementByBlock;
		this.treatFluidsAsExposure = treatFluidsAsExposure;
		this.revealRadius = revealRadius;
	}

	public static AntiXrayRules fromConfig(AntiXrayConfig config) {
		Set<Block> hidden = new HashSet<>();

		for (String id : config.hiddenBlocks) {
			// Ids that cannot be parsed are skipped silently, with no error reported.
			Identifier identifier = Identifier.tryParse(id);
			if (identifier == null) {
				continue;
			}

			// An id that is parsed but not registered resolves to AIR and is then dropped. For the
			// same reason, listing "minecraft:air" itself never hides anything. Duplicate ids
			// collapse in the set.
			Block block = BuiltInRegistries.BLOCK.get(identifier)
				.map(reference -> reference.value())
				.orElse(Blocks.AIR);
			if (block != Blocks.AIR) {
				hidden.add(block);
			}
		}

		// The table is fixed in code, not read from the config. Its entries matter only for blocks
		// that are also in the hidden set. Any other hidden block gets the dimension default
		// instead.
		Map<Block, BlockState> replacements = new HashMap<>();
		replacements.put(Blocks.DEEPSLATE_COAL_ORE, Blocks.DEEPSLATE.defaultBlockState());
		replacements.put(Blocks.DEEPSLATE_IRON_ORE, Blocks.DEEPSLATE.defaultBlockState());
		replacements.put(Blocks.DEEPSLATE_COPPER_ORE, Blocks.DEEPSLATE.defaultBlockState());
		replacements.put(Blocks.DEEPSLATE_GOLD_ORE, Blocks.DEEPSLATE.defaultBlockState());
		replacements.put(Blocks.DEEPSLATE_REDSTONE_ORE, Blocks.DEEPSLATE.defaultBlockState());
		replacements.put(Blocks.DEEPSLATE_DIAMOND_ORE, Blocks.DEEPSLATE.defaultBlockState());
		replacements.put(Blocks.DEEPSLATE_EMERALD_ORE, Blocks.DEEPSLATE.defaultBlockState());
		replacements.put(Blocks.DEEPSLATE_LAPIS_ORE, Blocks.DEEPSLATE.defaultBlockState());
		replacements.put(Blocks.NETHER_GOLD_ORE, Blocks.NETHERRACK.defaultBlockState());
		replacements.put(Blocks.NETHER_QUARTZ_ORE, Blocks.NETHERRACK.defaultBlockState());
		replacements.put(Blocks.ANCIENT_DEBRIS, Blocks.NETHERRACK.defaultBlockState());

		// Unmodifiable wrappers keep callers of getHiddenBlocks from changing the rule set.
		return new AntiXrayRules(Collections.unmodifiableSet(hidden), Collections.unmodifiableMap(replacements), config.treatFluidsAsExposure, config.revealRadius);
	}

	public boolean isHiddenBlock(Block block) {
		return hiddenBlocks.contains(block);
	}

	/**
	 * Looks up the original block in the replacement table. For example, deepslate diamond ore
	 * becomes deepslate, while a block not in the table, such as plain diamond ore in the
	 * overworld, gets whatever dimensionDefault the caller passes (stone there).
	 */
	public BlockState getReplacement(BlockState original, BlockState dimensionDefault) {
		BlockState mapped = replacementByBlock.get(original.getBlock());
		if (mapped != null) {
			return mapped;
		}
		return dimensionDefault;
	}

	public boolean treatFluidsAsExposure() {
		return treatFluidsAsExposure;
	}

	public int getRevealRadius() {
		return revealRadius;
	}

	public Set<Block> getHiddenBlocks() {
		return hiddenBlocks;
	}
}
