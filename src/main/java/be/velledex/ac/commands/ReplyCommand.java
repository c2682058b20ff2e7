/*
 * Sends a reply to the Player that the sender's ACPlayer returns from getLastPMPlayer. After the
 * console and permission checks, it joins the arguments into one message and fires a
 * PlayerMessageEvent. Whatever listens for that event handles the delivery.
 */
package be.velledex.ac.commands;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.AutismChat;
import be.velledex.ac.chat.PlayerMessageEvent;
import be.velledex.ac.lang.Messages;
import be.velledex.ac.ui.SendConsole;
import be.velledex.ac.ui.SendGame;
import be.velledex.ac.utils.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCommand implements CommandExecutor {
	AutismChat plugin = null;

	public ReplyCommand(AutismChat plugin) {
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
		} else {
			if (!Permissions.hasPermissions(Permissions.Permission.Message, sender)) {
				SendGame.toPlayer(Messages.errNoPerm, player);
				return false;
			}
		}
		
		ACPlayer acPlayer = plugin.getACPlayer(player);
		Player target = acPlayer.getLastPMPlayer();
		// The target is checked before the arguments, so someone with no one to reply to gets this
		// error even when they typed no message.
		if (target == null) {
			SendGame.toPlayer(
					AutismChat.prefixBad + Messages.replyNoMessages,
					player);
			return false;
		}
		if (args.length == 0) {
			SendGame.toPlayer(AutismChat.prefixBad + Messages.invalidArgs
					+ "/r &oYour message.", player);
			return false;
		}
		// The arguments are rejoined with single spaces; for example, args ["hi", "there"] gives
		// "hi there".
		String message = args[0];
		for (int i = 1; i < args.length; i++) {
			message += " " + args[i];
		}
		PlayerMessageEvent event = new PlayerMessageEvent(player,
				target, message);
		// The command reports success once the event is dispatched, whatever its listeners then
		// do.
		plugin.getServer().getPluginManager().callEvent(event);
		return true;
	}

}
