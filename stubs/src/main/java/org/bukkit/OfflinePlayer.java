// Stand-in for the Bukkit API, not Bukkit itself: a player known by name, online or not.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	/** The online player of this name, or null. */
	Player getPlayer();
}
