// Stand-in for the Bukkit API, not Bukkit itself: a client asked for the server list entry. The
// stand-in has no network, so nothing fires it.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ServerListPingEvent extends Event {
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
