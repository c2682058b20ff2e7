/*
 * Sends private messages or locks the sender's chat into a private conversation. With a target and
 * text, it fires a PlayerMessageEvent for listeners to handle. With only a target, it switches the
 * sender to the PRIVATE channel and stores the target as the last partner. With nothing, it
 * unlocks a PRIVATE channel back to GLOBAL. If the sender has marked the target RED, that status
 * is first lowered to WHITE.
 */
package be.velledex.ac.commands;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.ACStatus;
import be.velledex.ac.AutismChat;
import be.velledex.ac.Channel;
import be.velledex.ac.chat.PlayerMessageEvent;
import be.velledex.ac.lang.Messages;
import be.velledex.ac.ui.SendConsole;
import be.velledex.ac.ui.SendGame;
import be.velledex.ac.utils.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Message Player command
 */
public class MessageCommand implements CommandExecutor {

	AutismChat plugin = null;

	public MessageCommand(AutismChat plugin) {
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
		if (!Permissions.hasPermissions(Permissions.Permission.Message, sender)) {
			SendGame.toPlayer(Messages.errNoPerm, player);
			return false;
		}
		ACPlayer acPlayer = plugin.getACPlayer(player);
		if (args.length >= 1) {
			// Bukkit.getPlayer matches online players only and accepts a partial name, so "Ste"
			// may pick a player named Steve. Offline names are rejected here, unlike in the status
			// commands.
			Player target = Bukkit.getPlayer(args[0]);
			if (target == null) {
				String message = Messages.notValidPlayer;
				message = message.replace("{TARGET}", args[0]);
				SendGame.toPlayer(AutismChat.prefixBad + message, player);
				return false;
			}
			if (target.getName().equalsIgnoreCase(player.getName())) {
				SendGame.toPlayer(Messages.msgYourself, player);
				return false;
			}
			// The status change to WHITE happens both for a sent message and for a channel lock,
			// before either branch below.
			if (acPlayer.getStatus(target) == ACStatus.RED) {
				acPlayer.setStatus(ACStatus.WHITE, target);
				String msg = Messages.privateMessageWhite;
				msg = msg.replace("{TARGET}", target.getName());
				SendGame.toPlayer(AutismChat.prefixGood + msg, player);
			}
			if (args.length >= 2) {
				// Text starts at args[1] because args[0] is the target, so [bob, hi, there] gives
				// "hi there".
				String message = args[1];
				for (int i = 2; i < args.length; i++) {
					message += " " + args[i];
				}
				PlayerMessageEvent event = new PlayerMessageEvent(player,
						target, message);
				// Bukkit's callEvent hands the event to registered listeners. This command itself
				// sends nothing to the target.
				plugin.getServer().getPluginManager().callEvent(event);
				return true;
			} else {
				acPlayer.setChatChannel(Channel.PRIVATE);
				acPlayer.setLastPMPlayer(target);
				String message = Messages.privateMessageLocked;
				message = message.replace("{TARGET}", target.getName());
				SendGame.toPlayer(AutismChat.prefixGood + message, player);
				return true;
			}
		} else {
			if (acPlayer.getChatChannel() == Channel.PRIVATE) {
				// The channel returns to GLOBAL even when no partner is stored. In that case the
				// usage text is shown instead of the unlock notice.
				acPlayer.setChatChannel(Channel.GLOBAL);
				if (acPlayer.getLastPMPlayer() == null) {
					SendGame.toPlayer(
							AutismChat.prefixBad + Messages.invalidArgs
									+ "/msg <player> &oYour message.", player);
					return false;
				}
				String message = Messages.privateMessageUnlocked;
				message = message.replace("{TARGET}", acPlayer
						.getLastPMPlayer().getName());
				SendGame.toPlayer(AutismChat.prefixGood + message, player);
				return true;
			} else {
				SendGame.toPlayer(AutismChat.prefixBad + Messages.invalidArgs
						+ "/msg <player> &oYour message.", player);
			}
		}
		// Reached only after the usage text has been sent, and returning false also lets Bukkit
		// print the command's usage.
		return false;
	}
}
