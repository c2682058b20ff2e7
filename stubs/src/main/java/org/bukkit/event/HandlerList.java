// Stand-in for the Bukkit API, not Bukkit itself: each event type declares one; the stand-in's
// PluginManager finds the handlers itself, so it holds nothing.
package org.bukkit.event;

public class HandlerList {
}
