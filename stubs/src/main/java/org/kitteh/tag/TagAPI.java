// Stand-in for the TagAPI plug-in, not TagAPI itself: asks the listeners which name tag each viewer
// sees above a player, and keeps it on the viewer.
package org.kitteh.tag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class TagAPI {
	private TagAPI() {
	}

	/** Refreshes the named player's tag for every other online player. */
	public static void refreshPlayer(Player named) {
		for (Player viewer : Bukkit.getOnlinePlayers()) {
			if (viewer != named) {
				refreshPlayer(named, viewer);
			}
		}
	}

	/** Starts from the plain name and keeps what the listeners make of it. */
	public static void refreshPlayer(Player named, Player viewer) {
		AsyncPlayerReceiveNameTagEvent event = new AsyncPlayerReceiveNameTagEvent(viewer, named, named.getName());
		Bukkit.getPluginManager().callEvent(event);
		viewer.getNameTags().put(named.getName(), event.getTag());
	}
}
