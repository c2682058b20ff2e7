/*
 * Controls whether a player's statuses reset when they log in, and to which default status. "on"
 * chooses reset, "off" chooses keep, and no argument flips the current choice. Any other word is
 * read as a status name: it becomes the default status and also turns reset on. Only in-game
 * players with the login reset permission may use it.
 */
package be.velledex.ac.commands;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.ACStatus;
import be.velledex.ac.AutismChat;
import be.velledex.ac.lang.Messages;
import be.velledex.ac.ui.SendConsole;
import be.velledex.ac.ui.SendGame;
import be.velledex.ac.utils.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LoginResetCommand implements CommandExecutor {

	AutismChat plugin = null;

	public LoginResetCommand(AutismChat plugin) {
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
		if (!Permissions.hasPermissions(Permissions.Permission.LoginReset,
				sender)) {
			SendGame.toPlayer(Messages.errNoPerm, player);
			return false;
		}
		ACPlayer acPlayer = plugin.getACPlayer(player);
		// The value is read before any change, so the no-argument toggle flips the setting as it
		// stood when the command started.
		boolean loginReset = acPlayer.getLoginReset();
		if (args.length >= 1) {
			if (args[0].equalsIgnoreCase("on")) {
				acPlayer.setResetOnLogin();
				SendGame.toPlayer(AutismChat.prefixGood + Messages.loginResetReset,
						player);
			} else if (args[0].equalsIgnoreCase("off")) {
				acPlayer.setKeepOnLogin();
				SendGame.toPlayer(AutismChat.prefixGood + Messages.loginResetKeep,
						player);
			} else {
				try {
					// The word is upper-cased before valueOf, so "green" matches ACStatus.GREEN. A
					// name that matches no constant throws IllegalArgumentException, which is
					// caught below.
					acPlayer.setDefaultStatus(ACStatus.valueOf(args[0]
							.toUpperCase()));
					acPlayer.setResetOnLogin();
					String message = Messages.settingsReset;
					message =  message
							.replace("{COLOR}", acPlayer.getDefaultStatus()
									.getColor() + "");
					message = message
							.replace("{STATUS}", acPlayer.getDefaultStatus().name());
					SendGame.toPlayer(AutismChat.prefixGood + message, player);
				} catch (Exception ex) {
					SendGame.toPlayer(AutismChat.prefixBad
							+ Messages.noSuchColor.replace("{COLOR}", args[0]),
							player);
					return false;
				}
			}
		} else {
			if (loginReset) {
				acPlayer.setKeepOnLogin();
				SendGame.toPlayer(AutismChat.prefixGood+ Messages.loginResetKeep, player);
			} else {
				acPlayer.setResetOnLogin();
				SendGame.toPlayer(AutismChat.prefixGood + Messages.loginResetReset,
						player);
			}
		}
		return true;
	}
}
