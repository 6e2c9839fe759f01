// Stand-in for Minecraft's text component: a translation key and its arguments, looked up in the
// assets/*/lang/en_us.json files on the class path; a key with no translation stands for itself.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Component {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component empty() {
        return new Component("", new Object[0]);
    }

    public String getString() {
        String format = language().get(this.key);
        if (format == null) {
            return this.key;
        }
        // Arguments go through String.format, which takes any Java format specifier; Minecraft's
        // translations accept only %s, its numbered form and %%.
        return String.format(format, Arrays.stream(this.args)
            .map(arg -> arg instanceof Component component ? component.getString() : arg)
            .toArray());
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL url : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    URI uri = url.toURI();
                    if (uri.getScheme().equals("jar")) {
                        try {
                            FileSystems.newFileSystem(uri, Map.of());
                        } catch (FileSystemAlreadyExistsException ignored) {
                            // Opened for an earlier namespace.
                        }
                    }
                    List<Path> files;
                    try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                        // Only en_us files are read; Minecraft loads the player's chosen language
                        // from its resource packs, falling back to en_us.
                        files = namespaces.map(namespace -> namespace.resolve("lang/en_us.json"))
                            .filter(Files::exists)
                            .toList();
                    }
                    for (Path file : files) {
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                            .entrySet()
                            .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            } catch (URISyntaxException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return language;
    }
}
