// Stand-in for Minecraft's world, air where nothing was set.
package net.minecraft.world.level;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;

public class Level {
	public static final Identifier OVERWORLD = Identifier.tryParse("overworld"), NETHER = Identifier.tryParse("the_nether"),
		END = Identifier.tryParse("the_end");

	private final Identifier dimension;
	private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();

	public Level(Identifier dimension) {
		this.dimension = dimension;
	}

	public Identifier dimension() {
		return dimension;
	}

	public LevelChunk getChunk(int chunkX, int chunkZ) {
		return chunks.computeIfAbsent(new ChunkPos(chunkX, chunkZ),
			pos -> new LevelChunk(this, pos, Stream.generate(LevelChunkSection::new).limit(24).toArray(LevelChunkSection[]::new)));
	}

	public BlockState getBlockState(BlockPos pos) {
		return getSection(pos.x, pos.y, pos.z).getBlockState(pos.x & 15, pos.y & 15, pos.z & 15);
	}

	public void setBlock(int x, int y, int z, Block block) {
		getSection(x, y, z).setBlockState(x & 15, y & 15, z & 15, block.defaultBlockState(), false);
	}

	private LevelChunkSection getSection(int x, int y, int z) {
		LevelChunk chunk = getChunk(x >> 4, z >> 4);
		// A y outside -64 to 319 throws ArrayIndexOutOfBoundsException here, while Minecraft's
		// setBlock returns false and getBlockState gives void air.
		return chunk.getSections()[(y - chunk.getMinY()) >> 4];
	}
}
