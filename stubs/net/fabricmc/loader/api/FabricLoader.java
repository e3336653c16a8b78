// Stand-in for Fabric Loader: reads fabric.mod.json, applies mixins, makes entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.Gson;

import host.MixinHost;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.*;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final List<Mod> mods = new ArrayList<>();

	private record Mod(String id, String version, Map<String, List<String>> entrypoints, List<String> mixins) {
	}

	public interface ModContainer {
		ModMetadata getMetadata();
	}

	public interface ModMetadata {
		Version getVersion();
	}

	public interface Version {
		String getFriendlyString();
	}

	private FabricLoader() {
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
				try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
					mods.add(new Gson().fromJson(reader, Mod.class));
				}
			}
			MixinHost.boot(mods.stream().flatMap(mod -> mod.mixins().stream()).toList());
		} catch (Exception e) {
			throw new IllegalStateException("The loader could not start", e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Optional<ModContainer> getModContainer(String id) {
		return mods.stream().filter(mod -> mod.id().equals(id)).findFirst().map(mod -> () -> () -> mod::version);
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
		List<T> entrypoints = new ArrayList<>();
		for (Mod mod : mods) {
			for (String name : mod.entrypoints().getOrDefault(key, List.of())) {
				// Each entry must name a class with a public no-argument constructor, while
				// Fabric's default adapter also accepts a Class::member reference.
				entrypoints.add(type.cast(Class.forName(name).getConstructor().newInstance()));
			}
		}
		return entrypoints;
	}
}
