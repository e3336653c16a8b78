// Stand-in for Minecraft's block state, one for each block; water is the only fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

public record BlockState(Block block) {
	public record FluidState(boolean isEmpty) {
	}

	public Block getBlock() {
		return block;
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	public FluidState getFluidState() {
		return new FluidState(block != Blocks.WATER);
	}
}
