/*
 * Handles the plugin's admin command. Only the single argument "reload" does work: after a
 * permission check it saves player data, then reloads the config. Any other input, including none,
 * prints the help lines.
 */
package be.velledex.ac.commands;

import be.velledex.ac.AutismChat;
import be.velledex.ac.lang.Messages;
import be.velledex.ac.ui.SendUnknown;
import be.velledex.ac.utils.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AutismChatCommand implements CommandExecutor {
	AutismChat plugin = null;

	public AutismChatCommand(AutismChat plugin) {
		this.plugin = plugin;
	}

	public static void showHelp(CommandSender sender) {
		for (String line : Messages.help) {
			SendUnknown.toSender(line, sender);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender,Command cmd,String label,String args[]) {
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("reload")) {
				if (!Permissions.hasPermissions(
						Permissions.Permission.Reload, sender)) {
					SendUnknown.toSender(Messages.errNoPerm, sender);
					return false;
				}
				// Player data is saved before loadConfig runs, so state held in memory is written
				// out before the configuration is read again.
				plugin.saveACPlayers();
				plugin.loadConfig();
				SendUnknown.toSender(AutismChat.prefixGood+"&7Configuration Reloaded!", sender);
				return true;
			}
		}
		showHelp(sender);
		// Returns true even for unknown input, so Bukkit does not add its own usage text after the
		// help lines.
		return true;
	}

}
