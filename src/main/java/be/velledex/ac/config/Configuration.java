/*
 * Holds the plugin's settings as static state and loads them from config.yml in the plugin's data
 * folder, copying the bundled default there when none exists. A Configuration must be constructed
 * first, since the static methods read the plugin reference it sets; getConfig then loads lazily
 * on first use. readConfig pushes colours, the default status and the message templates into
 * ACStatus, AutismChat and Messages, fills some missing keys, and saves back to disk. Calling
 * readConfig again does not re-read the file, because the loaded flag stays set until loadConfig
 * runs.
 */
package be.velledex.ac.config;

import be.velledex.ac.ACStatus;
import be.velledex.ac.AutismChat;
import be.velledex.ac.lang.Messages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {
	/**
	 * These are defaults used until readConfig overwrites them from the file.
	 */
	public static boolean debug = true;
	public static List<String> motd = new ArrayList<String>();
	public static boolean motdFirstJoin = true;
	public static ACStatus defaultStatus = ACStatus.WHITE;

	/**
	 * Set by the constructor; every static loading method depends on it.
	 */
	static AutismChat plugin = null;

	public Configuration(AutismChat plugin) {
		Configuration.plugin = plugin;
	}

	private static YamlConfiguration pluginConfig;
	private static File configFile;
	/**
	 * Becomes true once a YAML tree is in memory. If creating the default file fails, it stays
	 * false, so the next getConfig call tries again.
	 */
	private static boolean loaded = false;

	public static YamlConfiguration getConfig() {
		if (!loaded) {
			loadConfig();
		}
		return pluginConfig;
	}

	public static File getConfigFile() {
		return configFile;
	}

	public static void loadConfig() {
		configFile = new File(plugin.getDataFolder(), "config.yml");
		// An existing file is never replaced here; only a missing one gets the bundled copy.
		if (configFile.exists()) {
			pluginConfig = new YamlConfiguration();
			try {
				pluginConfig.load(configFile);
			} catch (Exception ex) {
				ex.printStackTrace();
				// A file that does not parse is left for the user to mend: the bundled defaults are
				// used meanwhile, and readConfig does not save over it.
				pluginConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(
						plugin.getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
				configFile = null;
			}
			loaded = true;
		} else {
			try {
				plugin.getDataFolder().mkdir();
				InputStream defaultConfig = plugin.getClass().getResourceAsStream(
						"/config.yml");

				// The bundled copy is written to disk first and then parsed from that file, so the
				// in-memory tree matches what was saved.
				copyFile(defaultConfig, configFile);

				pluginConfig = new YamlConfiguration();
				pluginConfig.load(configFile);
				loaded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void readConfig() {
		// These built-in help lines are the value written into the file when messages.help is
		// empty. Either way, Messages.help is replaced by the file's list further down.
		Messages.help.add("&3&m================&9&l AutismChat &3&m================");
		Messages.help.add("&7/white &f- Set your global status to white");
		Messages.help.add("&7/white &8player &f- Set your player specific status to white");
		Messages.help.add("&7/green &f- Set your global status to green");
		Messages.help.add("&7/green &8player &f- Set your player specific status to green");
		Messages.help.add("&7/red &f- Set your global status to red");
		Messages.help.add("&7/red &8player &f- Set your player specific status to red");
		Messages.help.add("&7/pvp (<on|off>)&f- Toggle your global pvp status");
		Messages.help.add("&7/pvp &8player (<on|off>)&f- Toggle your player specific pvp status");
		Messages.help.add("&7/globalchat (<on|off>)&f- Toggle your global chat");
		Messages.help.add("&7/msg &8player &f- Send a private message");
		Messages.help.add("&7/r &f- Reply to a previous private message");
		Messages.help.add("&7/special clear [&8player|&7all] &f- Clear specific settings");
		Messages.help.add("&7/special list &f- List player specific settings");
		Messages.help.add("&7/loginreset <color>&f- Set the login status");
		Messages.help.add("&7/loginreset <on|off>&f- Turn the login reset on or off");
		Messages.help.add("&4/autismchat reload &c- Reload the plugin");
		
		// Colour names are upper-cased to match the enum constants, so "dark_green" becomes
		// ChatColor.DARK_GREEN. One bad name skips the rest of this block, leaving later colours
		// and the default status unchanged.
		try {
			ACStatus.WHITE.setColor(ChatColor.valueOf(getConfig().getString(
					"white").toUpperCase()));
			ACStatus.GREEN.setColor(ChatColor.valueOf(getConfig().getString(
					"green").toUpperCase()));
			ACStatus.RED.setColor(ChatColor.valueOf(getConfig().getString(
					"red").toUpperCase()));

			defaultStatus = ACStatus.valueOf(getConfig().getString("default")
					.toUpperCase());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// These keys have no fallback, so a key missing from the file leaves its field null.
		AutismChat.prefixBad = getConfig().getString("messages.prefixBad");
		AutismChat.prefixGood = getConfig().getString("messages.prefixGood");
		Messages.errNoPerm = getConfig().getString("messages.errNoPerm");
		Messages.statusSet = getConfig().getString("messages.statusSet");
		Messages.statusSetGlobal = getConfig().getString(
				"messages.statusSetGlobal");
		Messages.notValidPlayer = getConfig().getString(
				"messages.notValidPlayer");
		Messages.settingsReset = getConfig().getString(
				"messages.settingsReset");
		Messages.globalChatOff = getConfig().getString(
				"messages.globalChatOff");
		Messages.globalChatOn = getConfig()
				.getString("messages.globalChatOn");
		Messages.globalPvpOn = getConfig().getString("messages.globalPvpOn");
		Messages.globalPvpOff = getConfig()
				.getString("messages.globalPvpOff");
		Messages.allowPvpPlayer = getConfig().getString(
				"messages.allowPvpPlayer");
		Messages.denyPvpPlayer = getConfig().getString(
				"messages.denyPvpPlayer");
		Messages.loginResetKeep = getConfig().getString(
				"messages.loginResetKeep");
		Messages.loginResetReset = getConfig().getString(
				"messages.loginResetReset");
		Messages.noSuchColor = getConfig().getString("messages.noSuchColor");
		Messages.noAccepting = getConfig()
				.getString("messages.noAccepting");
		Messages.invalidArgs = getConfig().getString("messages.invalidArgs");
		Messages.privateMessageLocked = getConfig().getString(
				"messages.privateMessageLocked");
		Messages.privateMessageUnlocked = getConfig().getString(
				"messages.privateMessageUnlocked");
		Messages.privateMessageWhite = getConfig().getString(
				"messages.privateMessageWhite");
		Messages.replyNoMessages = getConfig().getString(
				"messages.replyNoMessages");
		Messages.clearedAllPlayers = getConfig().getString(
				"messages.clearedAllPlayers");
		Messages.clearedPlayer = getConfig().getString(
				"messages.clearedPlayer");
		Messages.playerSpecifics = getConfig().getString(
				"messages.playerSpecifics");
		// For the keys below, a missing value is first set in the tree from the current Messages
		// field, so the save at the end adds it to the file; the field is then read back from the
		// tree.
		if(getConfig().getStringList("messages.help").size() == 0) {
			getConfig().set("messages.help",Messages.help);
		}
		Messages.help = getConfig().getStringList(
				"messages.help");
		if(getConfig().getString("messages.specialLine") == null) {
			getConfig().set("messages.specialLine",Messages.specialLine);
		}
		Messages.specialLine = getConfig().getString(
				"messages.specialLine");
		if(getConfig().getString("messages.pvpEnabled") == null) {
			getConfig().set("messages.pvpEnabled",Messages.pvpEnabled);
		}
		Messages.pvpEnabled = getConfig().getString(
				"messages.pvpEnabled");
		if(getConfig().getString("messages.pvpDisabled") == null) {
			getConfig().set("messages.pvpDisabled",Messages.pvpDisabled);
		}
		
		Messages.pvpDisabled = getConfig().getString(
					"messages.pvpDisabled");
		if(getConfig().getString("messages.pvpYourself") == null) {
			getConfig().set("messages.pvpYourself",Messages.pvpYourself);
		}
		Messages.pvpYourself = getConfig().getString(
				"messages.pvpYourself");
		if(getConfig().getString("messages.colorYourself") == null) {
			getConfig().set("messages.colorYourself",Messages.colorYourself);
		}
		Messages.colorYourself = getConfig().getString(
				"messages.colorYourself");
		if(getConfig().getString("messages.msgYourself") == null) {
			getConfig().set("messages.msgYourself",Messages.msgYourself);
		}
		Messages.msgYourself = getConfig().getString(
				"messages.msgYourself");
		
		// getBoolean gives false for a missing key, so debug and firstJoin switch off when absent.
		debug = getConfig().getBoolean("debug");
		motd = getConfig().getStringList("motd");
		motdFirstJoin = getConfig().getBoolean("firstJoin");
		// The chat format string is handed straight to the formatter on each read.
		plugin.getChatFormatter().setRawChatFormat(
				getConfig().getString("chatformat"));
		// Writes the filled-in defaults back to config.yml, unless it did not parse.
		try {
			if (configFile != null) {
				getConfig().save(configFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} // Update missing nodes
	}

	/**
	 * Streams the input to the file in 1024-byte chunks and closes both streams even when a read
	 * or write throws, so the caller must not reuse the input stream.
	 */
	private static void copyFile(InputStream in, File out) throws Exception {
		FileOutputStream fos = new FileOutputStream(out);
		try {
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = in.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
	}

}
