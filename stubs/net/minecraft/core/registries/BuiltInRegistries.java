// Stand-in for Minecraft's registries: the blocks, each under its name in Blocks.
package net.minecraft.core.registries;

import java.lang.reflect.Field;
import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;

public class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>();

	static {
		for (Field field : Blocks.class.getFields()) {
			try {
				// Ids follow getFields order, which Java leaves unspecified, while Minecraft
				// numbers blocks in a fixed registration order.
				BLOCK.register(new Identifier("minecraft", field.getName().toLowerCase()), (Block) field.get(null));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static class Registry<T> {
		public record Reference<T>(T value) {
		}

		private final Map<Identifier, T> byKey = new HashMap<>();
		private final Map<T, Integer> ids = new HashMap<>();

		public void register(Identifier id, T value) {
			byKey.put(id, value);
			ids.put(value, ids.size());
		}

		public Optional<Reference<T>> get(Identifier id) {
			return Optional.ofNullable(byKey.get(id)).map(Reference::new);
		}

		public int getId(T value) {
			return ids.getOrDefault(value, -1);
		}
	}
}
