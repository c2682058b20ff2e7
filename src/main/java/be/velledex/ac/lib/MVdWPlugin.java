package be.velledex.ac.lib;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of the plugin's main class. Each hook does nothing unless the plugin overrides it;
 * Validator calls them once the trial is accepted.
 */
public abstract class MVdWPlugin extends JavaPlugin {

	public void registerListeners(PluginManager pm) {
	}

	public void registerSchedulers() {
	}

	public void registerCommands() {
	}

	public void registerManagers() {
	}

	public void loadConfiguration() {
	}
}
