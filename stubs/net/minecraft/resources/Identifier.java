// Stand-in for Minecraft's namespace:path id; the namespace defaults to minecraft.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier tryParse(String id) {
		String[] parts = (id.contains(":") ? id : "minecraft:" + id).split(":", 2);
		return parts[0].matches("[a-z0-9_.-]+") && parts[1].matches("[a-z0-9_./-]+") ? new Identifier(parts[0], parts[1]) : null;
	}
}
