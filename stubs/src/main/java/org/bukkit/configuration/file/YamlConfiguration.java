// Stand-in for the Bukkit API, not Bukkit itself: a configuration read from and written to a YAML
// file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	public YamlConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	/** Replaces the values with the file's; an empty file gives no values. */
	public void load(File file) throws IOException {
		load(new InputStreamReader(new FileInputStream(file), "UTF-8"));
	}

	/** A configuration read from the reader; one that can't be read has no values. */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return config;
	}

	public void load(Reader reader) throws IOException {
		try {
			Object data = new Yaml().load(reader);
			values.clear();
			if (data instanceof Map) {
				values.putAll(withStringKeys((Map<?, ?>) data));
			}
		} finally {
			reader.close();
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			new Yaml(options).dump(values, writer);
		} finally {
			writer.close();
		}
	}

	/** YAML reads a key such as 123 as a number; paths are strings. */
	private static Map<String, Object> withStringKeys(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(String.valueOf(entry.getKey()), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value);
		}
		return result;
	}
}
