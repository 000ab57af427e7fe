// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Object root;

    public FileConfiguration(File file) {
        try (Reader reader = new FileReader(file)) {
            root = new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public String getString(String path, String fallback) { return get(path) == null ? fallback : get(path).toString(); }

    public boolean getBoolean(String path, boolean fallback) { return get(path) instanceof Boolean value ? value : fallback; }

    /**
     * Only Integer values count here, so 2.0 or a Long gives the fallback; Bukkit converts any
     * Number.
     */
    public int getInt(String path, int fallback) { return get(path) instanceof Integer value ? value : fallback; }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) list.add(String.valueOf(value));
        }
        return list;
    }
}
