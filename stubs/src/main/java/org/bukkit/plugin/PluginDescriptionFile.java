// Stand-in for the Bukkit API, not Bukkit itself: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		// Bukkit rejects a plugin.yml without a name, main or version with
		// InvalidDescriptionException, but here a missing one reads as the string "null".
		yaml = (Map<String, Object>) new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public Set<String> getCommands() {
		return section("commands").keySet();
	}

	/** Each declared permission node with its default, null where none is given. */
	public Map<String, Object> getPermissionDefaults() {
		Map<String, Object> defaults = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> permission : section("permissions").entrySet()) {
			Object settings = permission.getValue();
			defaults.put(permission.getKey(), settings instanceof Map ? ((Map<?, ?>) settings).get("default") : null);
		}
		return defaults;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String key) {
		Object section = yaml.get(key);
		return section instanceof Map ? (Map<String, Object>) section : Collections.<String, Object> emptyMap();
	}
}
