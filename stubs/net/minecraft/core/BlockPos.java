// Stand-in for Minecraft's block position.
package net.minecraft.core;

public class BlockPos {
	/**
	 * These fields are public and settable, while Minecraft's plain BlockPos is immutable behind
	 * getX, getY and getZ.
	 */
	public int x, y, z;

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos set(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}
	}
}
