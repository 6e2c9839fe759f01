// Stand-in for Fabric Loader's API: the game directory's config folder, and the mods' entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    // The game directory is the working directory.
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : KnotClient.MODS) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(key)) {
                for (JsonElement name : all.getAsJsonArray(key)) {
                    try {
                        ClassLoader loader = Thread.currentThread().getContextClassLoader();
                        // Each entry is taken as a class name and built with its no-argument
                        // constructor; Fabric Loader also accepts object entries with an adapter,
                        // and field or method references.
                        Object entrypoint = Class.forName(name.getAsString(), true, loader)
                            .getDeclaredConstructor()
                            .newInstance();
                        entrypoints.add(type.cast(entrypoint));
                    } catch (ReflectiveOperationException exception) {
                        throw new IllegalStateException("Could not create entrypoint " + name, exception);
                    }
                }
            }
        }
        return entrypoints;
    }
}
