// Stand-in for Minecraft's chat text; the console shows no colours.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String text) {
	public static Component literal(String text) {
		return new Component(text);
	}

	public Component withStyle(ChatFormatting style) {
		return this;
	}
}
