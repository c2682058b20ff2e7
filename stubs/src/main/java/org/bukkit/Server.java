// Stand-in for a Bukkit server, not Bukkit or CraftBukkit: it loads plug-ins from plugins/, keeps
// the online players and plays what they do (join, quit, chat, commands, hits), written from what
// AutismChat calls. Every message a player receives and every plug-in log line goes to one stream.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.kitteh.tag.TagAPI;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	/** Keys are lowercased names, so lookups ignore case. */
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final Map<String, String> playedBefore = new HashMap<String, String>();
	private final Set<String> ops = new HashSet<String>();
	private boolean running = true;

	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			log("CONSOLE: " + message);
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	/**
	 * @param folder
	 *            the run folder, holding plugins/
	 * @param out
	 *            where the console's lines go
	 */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public void log(String line) {
		out.println(line);
	}

	public File getFolder() {
		return folder;
	}

	public boolean isRunning() {
		return running;
	}

	/** Loads every jar in plugins/, then enables them. */
	public void loadPlugins() {
		File[] jars = new File(folder, "plugins").listFiles();
		if (jars == null) {
			return;
		}
		Arrays.sort(jars);
		List<JavaPlugin> loaded = new ArrayList<JavaPlugin>();
		for (File jar : jars) {
			if (jar.getName().endsWith(".jar")) {
				try {
					loaded.add(pluginManager.loadPlugin(jar));
				} catch (Exception ex) {
					log("[Server] Could not load " + jar + ": " + ex);
				}
			}
		}
		for (JavaPlugin plugin : loaded) {
			pluginManager.enablePlugin(plugin);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public String getServerName() {
		return "Stand-in Server";
	}

	/** The address the server is bound to; empty means every address, as in a default setup. */
	public String getIp() {
		return "";
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(online.values());
	}

	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	/** The online player of that name, else a player known by it (whether or not it ever joined). */
	public OfflinePlayer getOfflinePlayer(String name) {
		if (getPlayer(name) != null) {
			return getPlayer(name);
		}
		final String known = playedBefore.containsKey(name.toLowerCase()) ? playedBefore.get(name.toLowerCase()) : name;
		return new OfflinePlayer() {
			public String getName() {
				return known;
			}

			public Player getPlayer() {
				return Server.this.getPlayer(known);
			}
		};
	}

	public Set<OfflinePlayer> getOperators() {
		Set<OfflinePlayer> operators = new LinkedHashSet<OfflinePlayer>();
		for (String name : ops) {
			operators.add(getOfflinePlayer(name));
		}
		return operators;
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	public void op(String name) {
		ops.add(name.toLowerCase());
	}

	/** A player joins: online first, then PlayerJoinEvent, then each pair's name tags. */
	public Player join(String name) {
		if (getPlayer(name) != null) {
			return getPlayer(name);
		}
		String lower = name.toLowerCase();
		Player player = new Player(this, name, playedBefore.containsKey(lower));
		if (!player.hasPlayedBefore()) {
			playedBefore.put(lower, name);
		}
		online.put(lower, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		for (Player other : getOnlinePlayers()) {
			if (other != player) {
				TagAPI.refreshPlayer(player, other);
				TagAPI.refreshPlayer(other, player);
			}
		}
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		online.remove(player.getName().toLowerCase());
	}

	/** A line typed by the player: a command when it starts with /, else chat. */
	public void chat(Player player, String text) {
		if (text.startsWith("/")) {
			dispatchCommand(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Player receiver : getOnlinePlayers()) {
				receiver.sendMessage("<" + player.getName() + "> " + event.getMessage());
			}
		}
	}

	/** Runs "NAME ARGS" as the sender; an exception from the executor is reported and the server goes on. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = pluginManager.getCommand(words[0]);
		if (command == null || command.getExecutor() == null || !((JavaPlugin) command.getPlugin()).isEnabled()) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			boolean done = command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			if (!done) {
				// As on a Bukkit server, a command that reports wrong use is answered with its usage.
				sender.sendMessage("/" + words[0]);
			}
			return done;
		} catch (Throwable ex) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			log("[Server] /" + line + " failed: " + ex);
			return false;
		}
	}

	/** @return true when the damage went through */
	public boolean hit(Entity damager, Player victim) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim);
		pluginManager.callEvent(event);
		return !event.isCancelled();
	}

	/** @return true when the arrow's damage went through */
	public boolean shoot(Player shooter, Player victim) {
		return hit(new Arrow(shooter), victim);
	}

	/** Advances the game by that many ticks (20 a second), running the tasks that fall due. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	/** The tab list as the viewer sees it: each online name behind its team's prefix on the viewer's scoreboard. */
	public List<String> getTabList(Player viewer) {
		List<String> names = new ArrayList<String>();
		for (Player player : getOnlinePlayers()) {
			Team team = viewer.getScoreboard().getEntryTeam(player.getName());
			names.add((team == null ? "" : team.getPrefix()) + player.getName());
		}
		return names;
	}

	/** Disables every plug-in while the players are still online, then empties the server. */
	public void stop() {
		pluginManager.disablePlugins();
		online.clear();
		running = false;
	}

	public void shutdown() {
		stop();
	}
}
