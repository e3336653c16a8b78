// Stand-in for Minecraft's namespace:path id; the namespace defaults to minecraft.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier tryParse(String id) {
		int colon = id.indexOf(':');
		String namespace = colon < 1 ? "minecraft" : id.substring(0, colon);
		String path = id.substring(colon + 1);
		return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
	}
}
