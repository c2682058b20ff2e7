package be.velledex.ac.ui;

import be.velledex.ac.config.Configuration;

import org.bukkit.plugin.Plugin;

/**
 * Writes to the plugin's log. The constructor records the plugin, and it must run before any
 * message is sent.
 */
public class SendConsole {
	static Plugin plugin = null;

	public SendConsole(Plugin plugin) {
		SendConsole.plugin = plugin;
	}

	public static void info(String message) {
		plugin.getLogger().info(message);
	}

	public static void warning(String message) {
		plugin.getLogger().warning(message);
	}

	/**
	 * Logged only while debug is on in the configuration.
	 */
	public static void debug(String message) {
		if (Configuration.debug) {
			info(message);
		}
	}
}
