// Stand-in: a YAML map read by dotted paths.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public record ConfigurationSection(Map<String, Object> values) {
    private <T> T get(String path, Class<T> type, T def) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return type.isInstance(value) ? type.cast(value) : def;
    }

    /**
     * Ignores deep and returns only the top-level keys, unlike Bukkit.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    public ConfigurationSection getConfigurationSection(String path) {
        Map<String, Object> section = get(path, Map.class, null);
        return section != null ? new ConfigurationSection(section) : null;
    }

    /**
     * A non-string value gives def here, whereas Bukkit returns its text.
     */
    public String getString(String path, String def) { return get(path, String.class, def); }

    public int getInt(String path, int def) { return get(path, Integer.class, def); }

    public boolean getBoolean(String path, boolean def) { return get(path, Boolean.class, def); }
}
