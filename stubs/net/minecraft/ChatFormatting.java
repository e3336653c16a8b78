// Stand-in for Minecraft's chat colours.
package net.minecraft;

public enum ChatFormatting {
	AQUA, GRAY, YELLOW, GOLD, DARK_GRAY, RED, GREEN
}
