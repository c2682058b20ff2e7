/*
 * Plugin entry point that keeps one ACPlayer per player name in memory, loads them from a
 * "players" YAML store when enabled and writes them back when disabled. onEnable sets up console
 * output and tab lists, then loads storage, configuration and players, and only after that
 * registers listeners and commands. getACPlayer(String) creates and stores a fresh entry on first
 * lookup, using the configured default status, so lookups by name never return null.
 */
package be.velledex.ac;

import be.velledex.ac.chat.ChatFormatter;
import be.velledex.ac.commands.AutismChatCommand;
import be.velledex.ac.commands.GlobalChatCommand;
import be.velledex.ac.commands.GlobalCommand;
import be.velledex.ac.commands.GreenCommand;
import be.velledex.ac.commands.LoginResetCommand;
import be.velledex.ac.commands.MessageCommand;
import be.velledex.ac.commands.PvpCommand;
import be.velledex.ac.commands.RedCommand;
import be.velledex.ac.commands.ReplyCommand;
import be.velledex.ac.commands.SpecialCommand;
import be.velledex.ac.commands.WhiteCommand;
import be.velledex.ac.config.Configuration;
import be.velledex.ac.lib.MVdWPlugin;
import be.velledex.ac.listeners.EntityListener;
import be.velledex.ac.listeners.PlayerListener;
import be.velledex.ac.storage.YamlStorage;
import be.velledex.ac.tab.TabAPI;
import be.velledex.ac.ui.SendConsole;

import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class AutismChat extends MVdWPlugin {
	

	/**
	 * Keys are lowercased names, and lookups lowercase before querying, so "Steve" and "steve"
	 * share one entry.
	 */
	TreeMap<String, ACPlayer> players = new TreeMap<String, ACPlayer>();
	YamlStorage storage = null;
	
	ChatFormatter chatFormatter = null;
	public static String prefixGood = "&6[&9AutismChat&6] &8";
	public static String prefixBad  = "&6[&cAutismChat&6] &c";
	
	public void onEnable() {
		
		// Constructed ahead of every SendConsole.info call that follows.
		new SendConsole(this);
		SendConsole.info("-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		SendConsole.info("Plugin: AutismChat");
		SendConsole.info("Author: Jdoe");
		SendConsole.info("Site: http://www.plugin-vendor.example/");
		SendConsole.info("-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		new TabAPI(this);
		chatFormatter = new ChatFormatter(this);
		// Runs before listeners and commands are registered, so the player map is already filled
		// when they are hooked up.
		loadConfig();

		registerListeners(Bukkit.getPluginManager());
		registerCommands();
	}

	/**
	 * Storage loads first, then Configuration, then players. loadACPlayers reads from storage, and
	 * getACPlayer uses Configuration.defaultStatus. An exception stops the remaining steps and is
	 * only printed, so a storage failure leaves Configuration unread.
	 */
	public void loadConfig() {
		SendConsole.info("Loading configuration ...");
		try {
			storage = new YamlStorage(this, "players");
			storage.loadConfig();

			new Configuration(this);
			Configuration.loadConfig();
			Configuration.readConfig();

			loadACPlayers();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onDisable() {
		// Persists every in-memory entry, including entries created on demand by getACPlayer
		// during the session.
		saveACPlayers();
	}

	public ChatFormatter getChatFormatter(){
		return chatFormatter;
	}
	public ACPlayer getACPlayer(Player player) {
		return getACPlayer(player.getName());
	}
	
	/**
	 * Lowercases the name to match how keys are stored; unlike getACPlayer, this never creates an
	 * entry.
	 */
	public boolean acPlayerExists(Player player){
		if(players.containsKey(player.getName().toLowerCase())){
			return true;
		}
		return false;
	}
	
	public void setACPlayer(ACPlayer player){
		// The key comes from the online player's name; if the wrapped player is offline,
		// getPlayer() yields null and this line throws a NullPointerException.
		players.put(player.getPlayer().getName().toLowerCase(), player);
	}

	public ACPlayer getACPlayer(String player) {
		if (players.containsKey(player.toLowerCase())) {
			return players.get(player.toLowerCase());
		} else {
			// Example: a first lookup of "Alex" stores a new entry under "alex" whose default and
			// global status both come from Configuration.defaultStatus. setGlobalStatus also
			// refreshes tags and tab lists if the player is online.
			ACPlayer acPlayer = new ACPlayer(Bukkit.getOfflinePlayer(player));
			acPlayer.setDefaultStatus(Configuration.defaultStatus);
			players.put(player.toLowerCase(), acPlayer);
			acPlayer.setGlobalStatus(Configuration.defaultStatus);
			return acPlayer;
		}
	}

	@Override
	public void registerListeners(PluginManager pm) {
		pm.registerEvents(new PlayerListener(this),this);
		pm.registerEvents(new EntityListener(this),this);
		
	}

	public void saveACPlayers() {
		SendConsole.info("Saving player information...");
		// All entries are written into one YAML object, and the file is saved after each player;
		// an exception for one player is printed and the loop moves on to the next.
		YamlConfiguration config = storage.getConfig();
		for (String name : players.keySet()) {
			try{
			ACPlayer player = players.get(name);
			ACStatus globalStatus = player.getGlobalStatus();
			TreeMap<String, ACStatus> playerStatus = player.getPlayerSpecificStatuses();
			TreeMap<String, Boolean> pvp = player.getPlayerSpecificPvp();
			// Example: the entry "alex" writes keys such as "players.alex.globalStatus" and
			// "players.alex.pvp.bob".
			String prefix = "players."+name + ".";
			config.set(prefix + "globalStatus", globalStatus.name());
			config.set(prefix + "globalChat", player.getGlobalChat());
			config.set(prefix + "globalPvp", player.getGlobalPvp());
			config.set(prefix + "loginReset", player.getLoginReset());
			config.set(prefix + "defaultStatus", player.getDefaultStatus()
					.name());
			// Setting null removes the whole section, so overrides cleared in memory do not
			// survive from the previous save.
			config.set(prefix + "status", null); // Clears previous settings
			config.set(prefix + "pvp", null); // Clears previous settings

			for (String playerName : playerStatus.keySet()) {
				ACStatus status = playerStatus.get(playerName);
				config.set(prefix + "status." + playerName, status.name());
			}

			for (String playerName : pvp.keySet()) {
				boolean pvpState = pvp.get(playerName);
				config.set(prefix + "pvp." + playerName, pvpState);
			}
			
			config.save(storage.getConfigFile());
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

	}

	public void loadACPlayers() {
		SendConsole.info("Loading player information...");
		YamlConfiguration config = storage.getConfig();
		try{
			// If there is no "players" section, getConfigurationSection returns null, and the
			// resulting exception is swallowed by the outer catch, leaving the map empty.
			Set<String> playerNames = config.getConfigurationSection(
					"players").getKeys(false);
			SendConsole.debug("Total players in config: " + playerNames.size());
			for (String playerName : playerNames) {
				try{
					SendConsole.debug("Loading information for "
							+ playerName);
					String prefix = "players." + playerName ;

					OfflinePlayer player = Bukkit.getOfflinePlayer(playerName);
					ACPlayer acPlayer = new ACPlayer(player);

					// With loginReset on, only that flag and the default status are restored.
					// Status, chat, pvp and overrides keep their defaults.
					acPlayer.setDefaultStatus(ACStatus.valueOf(config
							.getString(prefix + ".defaultStatus")));
					// getBoolean yields false when the key is absent, so entries without the flag
					// take the full restore path.
					boolean reset =  config.getBoolean(prefix + ".loginReset");

					if (reset) {
						acPlayer.setResetOnLogin();
					} else {
						// valueOf throws on a missing or unknown name; the inner catch prints it,
						// and that player is never added to the map.
						ACStatus globalStatus = ACStatus.valueOf(config
								.getString(prefix + ".globalStatus"));
						SendConsole.debug(playerName
								+ " - globalStatus: " + globalStatus.name());
						// These setters refresh tags and tab lists when the player is online, just
						// as a change made at runtime would.
						acPlayer.setGlobalStatus(globalStatus);

						acPlayer.setGlobalChat(config.getBoolean(prefix + ".globalChat"));
						SendConsole.debug(playerName
								+ " - globalChat: " + acPlayer.getGlobalChat());
						
						acPlayer.setGlobalPvp(config.getBoolean(prefix
								+ ".globalPvp"));
						SendConsole.debug(playerName
								+ " - globalPvp: " + acPlayer.getGlobalPvp());

						ConfigurationSection sectionStatus = config
								.getConfigurationSection(prefix + ".status");
						if (sectionStatus != null) {
							Set<String> statusPlayers = sectionStatus
									.getKeys(false);
							for (String statusPlayer : statusPlayers) {
								ACStatus status = ACStatus.valueOf(config
										.getString(prefix + ".status."
												+ statusPlayer));
								SendConsole.debug(playerName
										+ " - Status["
										+ statusPlayer
										+ "]: "
										+ status.name());
								OfflinePlayer target = Bukkit
										.getOfflinePlayer(statusPlayer);
								// The target is resolved by name through getOfflinePlayer, and
								// setStatus stores it lowercased again.
								acPlayer.setStatus(status, target);
							}
						}

						ConfigurationSection sectionPvp = config
								.getConfigurationSection("players." + playerName
										+ ".pvp");
						if (sectionPvp != null) {
							Set<String> pvpPlayers = sectionPvp.getKeys(false);
							for (String pvpPlayer : pvpPlayers) {
								OfflinePlayer target = Bukkit
										.getOfflinePlayer(pvpPlayer);
								// true goes to allowPvp and false to denyPvp, and both store an
								// explicit override, so a saved false stays distinct from having
								// no override.
								acPlayer.setPvp(
										target,
										config.getBoolean("players."
												+ playerName + ".pvp."
												+ pvpPlayer));
								SendConsole.debug(playerName
										+ " - Pvp["
										+ pvpPlayer
										+ "]: "
										+ acPlayer.getPvp(target));
							}
						}

					}

					// Stored under the key as read from the file; saveACPlayers writes lowercased
					// keys, which matches the lowercase lookups in getACPlayer.
					players.put(playerName, acPlayer);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}catch(Exception ex){}
	}

	@Override
	public void registerCommands() {
		// A single try wraps every registration: getCommand returns null for a name not declared
		// in the plugin descriptor, and the resulting exception stops registration of every
		// command after it.
		try {
			getCommand("white").setExecutor(
					new WhiteCommand(this));
			getCommand("green").setExecutor(
					new GreenCommand(this));
			getCommand("red").setExecutor(
					new RedCommand(this));
			getCommand("pvp").setExecutor(
					new PvpCommand(this));
			getCommand("msg").setExecutor(
					new MessageCommand(this));
			getCommand("r").setExecutor(
					new ReplyCommand(this));
			getCommand("globalchat").setExecutor(
					new GlobalChatCommand(this));
			getCommand("global").setExecutor(
					new GlobalCommand(this));
			getCommand("special").setExecutor(
					new SpecialCommand(this));
			getCommand("loginreset").setExecutor(
					new LoginResetCommand(this));
			getCommand("autismchat").setExecutor(
					new AutismChatCommand(this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
