/*
 * Handles the white status command for an in-game player. With no argument it sets the sender's
 * global status to WHITE. With a player name as the first argument, it sets WHITE toward that
 * player only. Console senders and players lacking the white-status permission are refused before
 * anything changes, and a filled-in message template confirms each change.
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

public class WhiteCommand implements CommandExecutor {
	AutismChat plugin = null;

	public WhiteCommand(AutismChat plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		// The console has no ACPlayer record, so it is refused; returning false also prompts
		// Bukkit's usage text.
		if (player == null) {
			SendConsole.warning("This command can only be used ingame!");
			return false;
		} else {
			if (!Permissions.hasPermissions(Permissions.Permission.StatusWhite, sender)) {
				SendGame.toPlayer(Messages.errNoPerm, player);
				return false;
			}
		}
		ACStatus status = ACStatus.WHITE;
		// Extra arguments after the first are ignored.
		if (args.length >= 1) {
			
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			if (target == null) {
				String message = Messages.notValidPlayer;
				message = message.replace("{TARGET}", args[0]);
				SendGame.toPlayer(AutismChat.prefixBad + message, player);
				return false;
			}
			// Names are compared without case, so a player cannot target themselves under a
			// differently cased name.
			if (target.getName().equalsIgnoreCase(player.getName())) {
				SendGame.toPlayer(Messages.colorYourself, player);
				return false;
			}

			ACPlayer acPlayer = plugin.getACPlayer(player);
			acPlayer.setStatus(status, target);

			// Each placeholder is replaced everywhere it appears in the template.
			String message = Messages.statusSet;
			message = message.replace("{COLOR}", "" + status.getColor());
			message = message.replace("{STATUS}", status.name());
			message = message.replace("{TARGET}", target.getName());
			SendGame.toPlayer(AutismChat.prefixGood + message, player);
		} else {
			// Without a target, the status becomes the sender's global one.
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
