// Stand-in for Minecraft's registries: the blocks, all registered before any mod runs.
package net.minecraft.core.registries;

import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;

public class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>();
	private static final Block FIRST = Blocks.AIR;

	// Values by id, and their numbers on the network.
	public static class Registry<T> {
		public record Reference<T>(T value) {
		}

		private final Map<Identifier, T> byKey = new HashMap<>();
		private final List<T> byId = new ArrayList<>();

		public void register(Identifier id, T value) {
			byKey.put(id, value);
			byId.add(value);
		}

		public Optional<Reference<T>> get(Identifier id) {
			return Optional.ofNullable(byKey.get(id)).map(Reference::new);
		}

		public int getId(T value) {
			return byId.indexOf(value);
		}
	}
}
