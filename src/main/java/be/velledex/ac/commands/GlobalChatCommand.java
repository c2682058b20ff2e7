/*
 * Toggles whether a player receives global chat, or broadcasts a message to everyone who has it
 * on. Only in-game players with the global chat permission may use it. With no argument it flips
 * the current setting, and "on" or "off" set it. Any other first word starts a message built from
 * all arguments, and ChatFormatter formats it separately for each listener.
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
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GlobalChatCommand implements CommandExecutor {

	AutismChat plugin = null;

	public GlobalChatCommand(AutismChat plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		if (player == null) {
			SendConsole.warning("This command can only be used ingame!");
			return false;
		}
		if (!Permissions.hasPermissions(Permissions.Permission.GlobalChat,
				sender)) {
			SendGame.toPlayer(Messages.errNoPerm, player);
			return false;
		}
		ACPlayer acPlayer = plugin.getACPlayer(player);
		if (args.length >= 1) {
			if (args[0].equalsIgnoreCase("on")) {
				acPlayer.setGlobalChat(true);
				SendGame.toPlayer(
						AutismChat.prefixGood + Messages.globalChatOn, player);
			} else if (args[0].equalsIgnoreCase("off")) {
				acPlayer.setGlobalChat(false);
				SendGame.toPlayer(
						AutismChat.prefixGood + Messages.globalChatOff, player);
			} else {
				// Arguments are joined with single spaces, so [hi, all] becomes "hi all". A
				// message that is just the word on or off is taken as a toggle instead.
				String message = args[0];
				for (int i = 1; i < args.length; i++) {
					message += " " + args[i];
				}
				for (Player p : Bukkit.getOnlinePlayers()) {
					ACPlayer acTarget = plugin.getACPlayer(p);
					// The sender is one of the online players checked here, so they only see their
					// own message if their own global chat is on.
					if (acTarget.getGlobalChat()) {
						String line = plugin.getChatFormatter().getChatFormat(
								message, player, p);
						SendGame.toPlayer(line, p);
					}
				}
				// Speaking globally resets the sender's global status to WHITE, after the message
				// has gone out.
				acPlayer.setGlobalStatus(ACStatus.WHITE);
				return true;
			}
		} else {
			if (acPlayer.getGlobalChat()) {
				acPlayer.setGlobalChat(false);
				SendGame.toPlayer(
						AutismChat.prefixGood + Messages.globalChatOff, player);
			} else {
				acPlayer.setGlobalChat(true);
				SendGame.toPlayer(
						AutismChat.prefixGood + Messages.globalChatOn, player);
			}
		}
		return true;
	}
}
