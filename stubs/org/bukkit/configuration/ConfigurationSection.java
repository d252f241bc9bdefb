/* Stand-in for the Bukkit API, which no registry here serves: the keys and values of one YAML section. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paths are plain keys in this stub; Bukkit splits them at dots into nested sections.
 */
public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		values.put(path, section);
		return section;
	}

	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return isConfigurationSection(path) ? (ConfigurationSection) values.get(path) : null;
	}

	public boolean isConfigurationSection(String path) {
		return values.get(path) instanceof ConfigurationSection;
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	/** Takes in the maps that SnakeYAML read, a section for each nested map. */
	protected void read(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			if (entry.getValue() instanceof Map) {
				createSection(entry.getKey().toString()).read((Map<?, ?>) entry.getValue());
			} else {
				set(entry.getKey().toString(), entry.getValue());
			}
		}
	}

	/** Gives the maps that SnakeYAML writes. */
	protected Map<String, Object> write() {
		Map<String, Object> map = new LinkedHashMap<>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).write() : value));
		return map;
	}
}
