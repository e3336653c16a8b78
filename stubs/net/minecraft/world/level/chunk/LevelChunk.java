// Stand-in for Minecraft's chunk: 24 sections from y -64.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;

public record LevelChunk(Level level, ChunkPos pos, LevelChunkSection[] sections) {
	public LevelChunkSection[] getSections() {
		return sections;
	}

	public Level getLevel() {
		return level;
	}

	public ChunkPos getPos() {
		return pos;
	}

	public int getMinY() {
		// This is fixed at -64 for every dimension, while in Minecraft the Nether and the End
		// start at 0.
		return -64;
	}
}
