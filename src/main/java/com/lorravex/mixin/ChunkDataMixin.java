/*
 * Runs after the chunk packet data constructor and rebuilds the packet's section bytes. Sections
 * with no hidden blocks are written unchanged. Other sections are copied, and in the copy each
 * hidden block with no air, or no fluid when that option is on, within the reveal radius is
 * swapped for a replacement. The live chunk is never modified; only the bytes sent to clients
 * change. Config and rules are read from the mod's static state for each packet, so a toggle
 * applies to chunks sent afterwards.
 */
package com.lorravex.mixin;

import com.lorravex.LorraVexMod;
import com.lorravex.config.AntiXrayConfig;
import com.lorravex.config.AntiXrayRules;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundLevelChunkPacketData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientboundLevelChunkPacketData.class)
public class ChunkDataMixin {
	/**
	 * Shadowed and marked mutable so the final field can be reassigned to the rebuilt bytes.
	 */
	@Shadow
	@Final
	@Mutable
	private byte[] buffer;

	private static boolean loggedOnce = false;

	// Re-serializes the chunk sections, replacing hidden blocks that are not exposed.
	@Inject(method = "<init>(Lnet/minecraft/world/level/chunk/LevelChunk;)V", at = @At("TAIL"))
	private void lorravex$obfuscate(LevelChunk chunk, CallbackInfo ci) {
		AntiXrayConfig config = LorraVexMod.getConfig();
		AntiXrayRules rules = LorraVexMod.getRules();

		// When disabled or not initialized, the buffer serialized by the constructor is left as it
		// is.
		if (config == null || rules == null || !config.enabled) {
			return;
		}

		LevelChunkSection[] sections = chunk.getSections();
		int estimatedSize = 0;
		for (LevelChunkSection section : sections) {
			estimatedSize += section.getSerializedSize();
		}

		// The size is only a starting capacity, since the netty buffer grows as needed; 256 bytes
		// is the floor.
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer(Math.max(estimatedSize, 256)));
		int replacedTotal = 0;
		var world = chunk.getLevel();
		boolean isNether = world.dimension().equals(Level.NETHER);
		boolean isEnd = world.dimension().equals(Level.END);

		BlockState dimensionDefault = isNether
			? Blocks.NETHERRACK.defaultBlockState()
			: isEnd
				? Blocks.END_STONE.defaultBlockState()
				: Blocks.STONE.defaultBlockState();

		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		// Minimum world X and Z of the chunk, so local coordinates plus these give world positions
		// for the neighbour lookups.
		int chunkX = chunk.getPos().getMinBlockX();
		int chunkZ = chunk.getPos().getMinBlockZ();

		for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
			LevelChunkSection section = sections[sectionIndex];

			// maybeHas is a quick check that can skip a section early, and the full scan below
			// confirms each block. Skipped sections are written straight from the live section.
			if (section.hasOnlyAir() || !section.maybeHas(candidate -> rules.isHiddenBlock(candidate.getBlock()))) {
				section.write(buf);
				continue;
			}

			// Changes go to the copy, so the scan and the world keep seeing the real blocks.
			LevelChunkSection obfuscated = section.copy();
			// For example, with a chunk minimum Y of -64, section 0 starts at -64 and section 5 at
			// 16.
			int baseY = chunk.getMinY() + sectionIndex * 16;

			for (int y = 0; y < 16; y++) {
				for (int z = 0; z < 16; z++) {
					for (int x = 0; x < 16; x++) {
						BlockState state = section.getBlockState(x, y, z);
						if (!rules.isHiddenBlock(state.getBlock())) {
							continue;
						}

						if (!isExposed(world, chunkX, chunkZ, baseY, x, y, z,
							rules.getRevealRadius(), rules.treatFluidsAsExposure(), mutablePos)) {
							BlockState replacement = rules.getReplacement(state, dimensionDefault);
							obfuscated.setBlockState(x, y, z, replacement, false);
							replacedTotal++;
						}
					}
				}
			}

			// Block counts are recalculated before writing because the serialized section includes
			// them and they change after the replacements.
			obfuscated.recalcBlockCounts();
			obfuscated.write(buf);
		}

		// Copies out exactly the written bytes so the packet carries no unused capacity.
		byte[] data = new byte[buf.readableBytes()];
		buf.readBytes(data);
		this.buffer = data;

		if (!loggedOnce) {
			loggedOnce = true;
			LorraVexMod.LOGGER.info("Obfuscated chunk {},{} (replaced {} blocks).", chunkX, chunkZ, replacedTotal);
		}
	}

	// A block counts as exposed when any block within the radius is air (or fluid, if enabled).
	private static boolean isExposed(Level world, int baseX, int baseZ, int baseY, int localX, int localY, int localZ, int radius,
			boolean treatFluidsAsExposure, BlockPos.MutableBlockPos mutablePos) {
		// With a radius of zero or less, no block is ever exposed, so every hidden block found is
		// replaced.
		if (radius <= 0) {
			return false;
		}

		// Scans a cube of (2r+1)^3 - 1 neighbours, for example 26 at radius 1 and 124 at radius 2.
		// Offsets can cross into adjacent sections or chunks, which is why the world is queried.
		for (int dy = -radius; dy <= radius; dy++) {
			for (int dz = -radius; dz <= radius; dz++) {
				for (int dx = -radius; dx <= radius; dx++) {
					if (dx == 0 && dy == 0 && dz == 0) {
						continue;
					}

					int nx = localX + dx;
					int ny = localY + dy;
					int nz = localZ + dz;

					// Reads from the live world rather than the copy, so replacements already made
					// in this chunk never change whether another block counts as exposed.
					BlockState neighbor = world.getBlockState(mutablePos.set(baseX + nx, baseY + ny, baseZ + nz));
					if (neighbor.isAir()) {
						return true;
					}
					if (treatFluidsAsExposure && !neighbor.getFluidState().isEmpty()) {
						return true;
					}
				}
			}
		}

		return false;
	}
}
