/*
 * Sets whether the sender allows pvp, either globally or towards one named player. No argument
 * flips the global setting, and "on" or "off" set it. Any other first word is taken as a player
 * name: a second word "on" or "off" sets the per-player flag, and no second word flips it.
 * ChatFormatter bolds a sender's name when getPvp towards the viewer is true. Only in-game players
 * with the pvp status permission may use it.
 */
package be.velledex.ac.commands;

import be.velledex.ac.ACPlayer;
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

public class PvpCommand implements CommandExecutor {

	AutismChat plugin = null;

	public PvpCommand(AutismChat plugin) {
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
		if (!Permissions.hasPermissions(Permissions.Permission.StatusPvp,
				sender)) {
			SendGame.toPlayer(Messages.errNoPerm, player);
			return false;
		}
		ACPlayer acPlayer = plugin.getACPlayer(player);
		if (args.length >= 1) {
			// Holds the per-player value to store. It is only used on the named-player paths; the
			// global paths set their value directly.
			boolean status = false;
			if (args[0].equalsIgnoreCase("on")) {
				acPlayer.setGlobalPvp(true);
				SendGame.toPlayer(
						AutismChat.prefixGood + Messages.globalPvpOn, player);
			} else if (args[0].equalsIgnoreCase("off")) {
				acPlayer.setGlobalPvp(false);
				SendGame.toPlayer(
						AutismChat.prefixGood + Messages.globalPvpOff, player);
			} else {
				// The words on and off are matched before a name is looked up, so a player
				// literally named on or off cannot be targeted this way.
				String targetName = args[0];
				// The lookup goes through offline players, so pvp can be set towards someone who
				// is not online.
				OfflinePlayer target = Bukkit.getOfflinePlayer(targetName);
				if (target == null) {
					String message = Messages.notValidPlayer;
					message = message.replace("{TARGET}", targetName);
					SendGame.toPlayer(AutismChat.prefixBad + message, player);
					return false;
				}
				if (target.getName().equalsIgnoreCase(player.getName())) {
					SendGame.toPlayer(Messages.pvpYourself, player);
					return false;
				}
				// The confirmation is sent before setPvp stores the value. An unrecognised second
				// word returns before anything is stored.
				if (args.length >= 2) {
					if (args[1].equalsIgnoreCase("on")) {
						status = true;
						String message = Messages.allowPvpPlayer;
						message = message.replace("{TARGET}", target.getName());
						SendGame.toPlayer(AutismChat.prefixGood + message,
								player);
					} else if (args[1].equalsIgnoreCase("off")) {
						status = false;
						String message = Messages.denyPvpPlayer;
						message = message.replace("{TARGET}", target.getName());
						SendGame.toPlayer(AutismChat.prefixGood + message,
								player);
					} else {
						SendGame.toPlayer(AutismChat.prefixBad
								+ "Invalid command usage: /pvp <player> on|off",
								player);
						return false;
					}
					acPlayer.setPvp(target, status);
				} else {
					// The stored value is inverted: a target currently allowed becomes denied and
					// gets the deny notice, and the reverse.
					if (acPlayer.getPvp(target)) {
						status = false;
					} else {
						status = true;
					}
					if (status) {
						String message = Messages.allowPvpPlayer;
						message = message.replace("{TARGET}", target.getName());
						SendGame.toPlayer(AutismChat.prefixGood + message,
								player);
					} else {
						String message = Messages.denyPvpPlayer;
						message = message.replace("{TARGET}", target.getName());
						SendGame.toPlayer(AutismChat.prefixGood + message,
								player);
					}
					acPlayer.setPvp(target, status);
				}
			}
		} else {
			if (acPlayer.getGlobalPvp()) {
				acPlayer.setGlobalPvp(false);
				SendGame.toPlayer(AutismChat.prefixGood + Messages.globalPvpOff,
						player);
			} else {
				acPlayer.setGlobalPvp(true);
				SendGame.toPlayer(AutismChat.prefixGood + Messages.globalPvpOn,
						player);

			}
		}
		// Every path that reaches here has made a change and sent its confirmation, including both
		// global toggles.
		return true;
	}
}
