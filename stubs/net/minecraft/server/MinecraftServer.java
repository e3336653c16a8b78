// Stand-in for Minecraft's server, with its operators.
package net.minecraft.server;

import java.util.*;

import net.minecraft.server.players.NameAndId;

public class MinecraftServer {
	private final PlayerList playerList = new PlayerList();

	public PlayerList getPlayerList() {
		return playerList;
	}

	public static class PlayerList {
		private final Set<NameAndId> ops = new HashSet<>();

		/**
		 * Ops are kept in memory only, while Minecraft also saves ops.json and updates the
		 * player's permission level.
		 */
		public void op(NameAndId player) {
			ops.add(player);
		}

		public boolean isOp(NameAndId player) {
			return ops.contains(player);
		}
	}
}
