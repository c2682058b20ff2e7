package be.velledex.ac.storage;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file named NAME.yml in the plugin's data folder.
 */
public class YamlStorage {
	private File configFile = null;
	private YamlConfiguration config = new YamlConfiguration();

	public YamlStorage(JavaPlugin plugin, String name) {
		configFile = new File(plugin.getDataFolder(), name + ".yml");
	}

	/**
	 * Creates the data folder and an empty file when they are missing, then loads the file.
	 */
	public void loadConfig() throws Exception {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			configFile.createNewFile();
		}
		config.load(configFile);
	}

	public YamlConfiguration getConfig() {
		return config;
	}

	public File getConfigFile() {
		return configFile;
	}
}
