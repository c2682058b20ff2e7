/*
 * Gates the plugin behind a remote trial check whose result is kept in the passed flag. The
 * constructor queries a remote endpoint once, adding the server name, IP and operator names. If
 * the JSON reply has enabled set to true, it casts the plugin to MVdWPlugin and runs its setup
 * steps, then re-queries on an async timer. When a reply fails or reports enabled false, endTrial
 * disables the plugin. As a listener it also tells each joining player that the plugin is in trial
 * mode.
 */
package be.velledex.ac.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Validator implements Listener {
	private Plugin plugin = null;
	private String pluginName = "";
	private String pluginVersion = "";
	private boolean passed = false;
	private PluginManager pm = null;

	@SuppressWarnings("unused")
	private int version = 2;
	private List<String> authors = new ArrayList<String>();

	public Validator(Plugin plugin) {
		this.plugin = plugin;
		pluginName = plugin.getName();
		pluginVersion = plugin.getDescription().getVersion();
		authors.add("ExampleDev");
		pm = Bukkit.getPluginManager();
		plugin.getLogger().info("");
		plugin.getLogger().info("You are using a trial plugin!");
		// This must run before isEnabled below, because passed starts false and only getData sets
		// it.
		getData(true);
		try {
			pm.registerEvents(this, plugin);
		} catch (Exception e) {
		}
		if (isEnabled()) {
			try {
				((MVdWPlugin) plugin).registerListeners(pm);
				((MVdWPlugin) plugin).registerSchedulers();
				((MVdWPlugin) plugin).registerCommands();
				((MVdWPlugin) plugin).registerManagers();
				((MVdWPlugin) plugin).loadConfiguration();
			} catch (Exception e) {
			}
			// Delay 0 makes the first recheck run at once, and the period of 3200 ticks is 160
			// seconds at 20 ticks per second. Running asynchronously keeps the blocking network
			// read off the main server thread.
			Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
				@Override
				public void run() {
					getData(false);
					if (!isEnabled()) {
						endTrial();
						return;
					}
				}
			}, 0L, 3200L);
		} else {
			endTrial();
		}
	}

	public void endTrial() {
		String message = "The plugin trial has ran out! Please purchase the plugin!";
		plugin.getLogger().info(message);
		sendOPs("&9[&f" + pluginName + "&9] &cThe plugin trial has ended! The plugin is now disabled!");
		pm.disablePlugin(plugin);
	}

	/**
	 * Any exception sets passed to false. That covers a failed connection, unparsable JSON, a
	 * missing "version" or "enabled" key (null unboxing) and a value of the wrong type
	 * (ClassCastException). Only the first run adds the server and operator details to the query.
	 */
	public void getData(boolean firstrun) {
		String url = "http://api.plugin-vendor.example/bukkit-plugins/validator2.php?plugin=" + pluginName
				+ "&pluginversion=" + pluginVersion;
		if (firstrun) {
			String serverName = Bukkit.getServerName();
			String serverIp = Bukkit.getIp();
			String ops = getOPs();
			url += "&servername=" + serverName + "&serverip=" + serverIp + "&operators=" + ops;
		}
		try {
			String jsonString = getBody(url);
			if ((jsonString == "") || (jsonString == null)) {
				passed = false;
				return;
			}
			JSONParser parser = new JSONParser();
			Object obj = parser.parse(jsonString);
			JSONObject nodes = (JSONObject) obj;
			@SuppressWarnings("unused")
			long version = (Long) nodes.get("version");
			passed = (Boolean) nodes.get("enabled");
		} catch (Exception ex) {
			passed = false;
		}
	}

	public void disablePlugin() {
		if (plugin != null) {
			pm.disablePlugin(plugin);
		}
	}

	/**
	 * Stops the server
	 */
	public void stopServer() {
		Bukkit.getServer().shutdown();
	}

	public boolean isEnabled() {
		return passed;
	}

	/**
	 * Reads and returns just the first line of the response body, so the JSON has to arrive on one
	 * line; readLine gives null when the stream is empty.
	 */
	public static String getBody(String url) throws IOException {
		URL address = new URL(url);
		InputStreamReader pageInput = new InputStreamReader(address.openStream());
		BufferedReader source = new BufferedReader(pageInput);
		return source.readLine();
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// The check compares the exact player name with the single name added to authors in the
		// constructor.
		if (authors.contains(player.getName())) {
			sendOPs("&9[&f" + pluginName + "&9] &3ExampleDev is the plugin author.");
		}
		sendPlayer("&9[&f" + pluginName + "&9] &3This plugin is in trial mode!", player);
	}

	@EventHandler
	public void onServerPing(ServerListPingEvent event) {
	}

	/**
	 * Each name is followed by a semicolon, so operators "A" and "B" give "A;B;" and no operators
	 * give "".
	 */
	public String getOPs() {
		String operators = "";
		for (OfflinePlayer player : Bukkit.getOperators()) {
			operators += player.getName() + ";";
		}
		return operators;
	}

	public void sendOPs(String message) {
		message = replaceColors(message);
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			if (player.isOp())
				player.sendMessage(message);
		}
	}

	public void sendPlayer(String message, Player player) {
		message = replaceColors(message);
		player.sendMessage(message);
	}

	public String replaceColors(String message) {
		if (message == null)
			return null;
		// Turns '&' plus a valid code into the section-sign form. For example "&cHi" becomes
		// "§cHi", while "&zHi" stays unchanged because z is not among the codes a-f, k-o, r or
		// 0-9.
		return message.replaceAll("(&([a-fk-or0-9]))", "\u00a7$2");
	}

}
