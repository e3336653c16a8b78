// Stand-in for Minecraft's chunk section, sent as its non-air count and block numbers.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
	private BlockState[] states = new BlockState[4096];
	private short nonAirCount;

	public LevelChunkSection() {
		Arrays.fill(states, Blocks.AIR.defaultBlockState());
	}

	public BlockState getBlockState(int x, int y, int z) {
		return states[y << 8 | z << 4 | x];
	}

	/**
	 * lock is ignored here, while Minecraft uses it to guard the container against concurrent
	 * access.
	 */
	public void setBlockState(int x, int y, int z, BlockState state, boolean lock) {
		nonAirCount += (state.isAir() ? 0 : 1) - (getBlockState(x, y, z).isAir() ? 0 : 1);
		states[y << 8 | z << 4 | x] = state;
	}

	public boolean hasOnlyAir() {
		return nonAirCount == 0;
	}

	public boolean maybeHas(Predicate<BlockState> predicate) {
		return Arrays.stream(states).anyMatch(predicate);
	}

	public void recalcBlockCounts() {
		nonAirCount = (short) Arrays.stream(states).filter(state -> !state.isAir()).count();
	}

	public LevelChunkSection copy() {
		LevelChunkSection copy = new LevelChunkSection();
		copy.states = states.clone();
		copy.nonAirCount = nonAirCount;
		return copy;
	}

	public int getSerializedSize() {
		return 2 + 2 * states.length;
	}

	/**
	 * This writes the count and 4096 registry ids as shorts, while Minecraft writes
	 * palette-compressed states plus biomes.
	 */
	public void write(FriendlyByteBuf buf) {
		buf.writeShort(nonAirCount);
		for (BlockState state : states) {
			buf.writeShort(BuiltInRegistries.BLOCK.getId(state.getBlock()));
		}
	}
}
