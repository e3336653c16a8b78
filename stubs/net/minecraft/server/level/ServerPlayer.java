// Stand-in for Minecraft's player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

/**
 * As a record, this stub makes two players with equal profiles equal, unlike Minecraft's player
 * entity, which compares by identity.
 */
public record ServerPlayer(GameProfile profile) {
	public GameProfile getGameProfile() {
		return profile;
	}
}
