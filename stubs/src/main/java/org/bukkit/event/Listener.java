// Stand-in for the Bukkit API, not Bukkit itself: a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
