// Stand-in for the Bukkit API, not Bukkit itself: a team shows its prefix before its players' names.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Scoreboard scoreboard;
	private final Set<String> entries = new HashSet<String>();
	private String prefix = "";

	Team(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/** An entry is in one team of a scoreboard at a time, so it leaves its old team. */
	public void addPlayer(OfflinePlayer player) {
		Team old = scoreboard.getEntryTeam(player.getName());
		if (old != null) {
			old.entries.remove(player.getName());
		}
		entries.add(player.getName());
	}

	public boolean hasEntry(String entry) {
		return entries.contains(entry);
	}
}
