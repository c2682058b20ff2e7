/*
 * Handles the red status command for an in-game player. With no argument it sets the sender's
 * global status to RED. With a player name as the first argument, it sets RED toward that one
 * player only. Console senders and players without the red-status permission are turned away
 * before any state changes, and each successful path reports the change through a message
 * template.
 */
package be.velledex.ac.commands;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.ACStatus;
import be.velledex.ac.AutismChat;
import be.velledex.ac.lang.Messages;
import be.velledex.ac.ui.SendConsole;
import be.velledex.ac.ui.SendGame;
import be.velledex.ac.utils.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RedCommand implements CommandExecutor {
	AutismChat plugin = null;

	public RedCommand(AutismChat plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		// Only a Player has an ACPlayer record, so the console is refused here; returning false
		// also makes Bukkit show the command's usage text.
		if (player == null) {
			SendConsole.warning("This command can only be used ingame!");
			return false;
		} else {
			if (!Permissions.hasPermissions(Permissions.Permission.StatusRed, sender)) {
				SendGame.toPlayer(Messages.errNoPerm, player);
				return false;
			}
		}
		ACStatus status = ACStatus.RED;
		// Only the first argument is used, so "/red Steve extra" targets just Steve.
		if (args.length >= 1) {

			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			if (target == null) {
				String message = Messages.notValidPlayer;
				message = message.replace("{TARGET}", args[0]);
				SendGame.toPlayer(AutismChat.prefixBad + message, player);
				return false;
			}
			// The comparison ignores case, so Steve typing "/red steve" is refused as colouring
			// himself.
			if (target.getName().equalsIgnoreCase(player.getName())) {
				SendGame.toPlayer(Messages.colorYourself, player);
				return false;
			}

			ACPlayer acPlayer = plugin.getACPlayer(player);
			acPlayer.setStatus(status, target);

			String message = Messages.statusSet;
			// String.replace swaps every occurrence, so a template may repeat {COLOR} or {STATUS}.
			message = message.replace("{COLOR}", "" + status.getColor());
			message = message.replace("{STATUS}", status.name());
			message = message.replace("{TARGET}", target.getName());
			SendGame.toPlayer(AutismChat.prefixGood + message, player);
		} else {
			// No target means the status applies to the sender as a whole, not to one player.
			ACPlayer acPlayer = plugin.getACPlayer(player);
			acPlayer.setGlobalStatus(status);

			String message = Messages.statusSetGlobal;
			message = message.replace("{COLOR}", "" + status.getColor());
			message = message.replace("{STATUS}", status.name());
			SendGame.toPlayer(AutismChat.prefixGood + message, player);
		}
		return true;
	}

}
