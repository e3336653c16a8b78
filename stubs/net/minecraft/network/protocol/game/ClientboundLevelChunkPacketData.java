// Stand-in for Minecraft's chunk packet body: the chunk's sections in order.
package net.minecraft.network.protocol.game;

import io.netty.buffer.*;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.chunk.*;

public class ClientboundLevelChunkPacketData {
	private final byte[] buffer;

	/**
	 * Only section bytes are kept, while Minecraft's packet data also carries heightmaps and block
	 * entities.
	 */
	public ClientboundLevelChunkPacketData(LevelChunk chunk) {
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		for (LevelChunkSection section : chunk.getSections()) {
			section.write(buf);
		}
		this.buffer = ByteBufUtil.getBytes(buf);
	}

	public FriendlyByteBuf getReadBuffer() {
		return new FriendlyByteBuf(Unpooled.wrappedBuffer(buffer));
	}
}
