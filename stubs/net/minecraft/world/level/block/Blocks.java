// Stand-in for Minecraft's blocks: those that the mod names, and water.
package net.minecraft.world.level.block;

public class Blocks {
	/**
	 * Only these blocks exist, so any other block id is unknown to the registry here.
	 */
	public static final Block AIR = new Block(), WATER = new Block(), STONE = new Block(), DEEPSLATE = new Block(),
		NETHERRACK = new Block(), END_STONE = new Block(), COAL_ORE = new Block(), IRON_ORE = new Block(),
		COPPER_ORE = new Block(), GOLD_ORE = new Block(), REDSTONE_ORE = new Block(), DIAMOND_ORE = new Block(),
		EMERALD_ORE = new Block(), LAPIS_ORE = new Block(), DEEPSLATE_COAL_ORE = new Block(), DEEPSLATE_IRON_ORE = new Block(),
		DEEPSLATE_COPPER_ORE = new Block(), DEEPSLATE_GOLD_ORE = new Block(), DEEPSLATE_REDSTONE_ORE = new Block(),
		DEEPSLATE_DIAMOND_ORE = new Block(), DEEPSLATE_EMERALD_ORE = new Block(), DEEPSLATE_LAPIS_ORE = new Block(),
		NETHER_GOLD_ORE = new Block(), NETHER_QUARTZ_ORE = new Block(), ANCIENT_DEBRIS = new Block();

}
