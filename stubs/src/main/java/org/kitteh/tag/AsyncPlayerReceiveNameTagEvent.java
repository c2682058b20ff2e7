// Stand-in for the TagAPI plug-in, not TagAPI itself: a viewer is about to see a player's name tag.
package org.kitteh.tag;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerReceiveNameTagEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Player viewer;
	private final Player named;
	private String tag;

	public AsyncPlayerReceiveNameTagEvent(Player viewer, Player named, String tag) {
		this.viewer = viewer;
		this.named = named;
		this.tag = tag;
	}

	/** The viewer. */
	public Player getPlayer() {
		return viewer;
	}

	public Player getNamedPlayer() {
		return named;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
