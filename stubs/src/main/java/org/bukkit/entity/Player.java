// Stand-in for the Bukkit API, not Bukkit itself: one player's session on the stand-in Server,
// keeping what it receives (messages, the name tags it sees) so the console and tests can show it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements OfflinePlayer, CommandSender, Entity {
	private final Server server;
	private final String name;
	private final boolean playedBefore;
	private final List<String> messages = new ArrayList<String>();
	/** Name tag as this player sees it, by the named player's name. */
	private final Map<String, String> nameTags = new LinkedHashMap<String, String>();
	private Scoreboard scoreboard = null;

	public Player(Server server, String name, boolean playedBefore) {
		this.server = server;
		this.name = name;
		this.playedBefore = playedBefore;
	}

	public String getName() {
		return name;
	}

	/** This player itself, also after it quit. */
	public Player getPlayer() {
		return this;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean isOp() {
		return server.isOp(name);
	}

	/** Ops have every permission; others those whose plugin.yml default is true (op when undeclared). */
	public boolean hasPermission(String node) {
		return isOp() || "true".equals(String.valueOf(server.getPluginManager().getPermissionDefault(node)));
	}

	/** Delivered only while this session is online. */
	public void sendMessage(String message) {
		if (server.getPlayer(name) != this) {
			return;
		}
		messages.add(message);
		server.log(name + ": " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public Map<String, String> getNameTags() {
		return nameTags;
	}

	public Scoreboard getScoreboard() {
		return scoreboard == null ? server.getScoreboardManager().getMainScoreboard() : scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
