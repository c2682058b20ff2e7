// Stand-in for the Bukkit API, not Bukkit itself: runs a command that a plug-in declared.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
