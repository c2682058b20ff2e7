/*
 * Marks players as GREEN from the sender's point of view. With a player name it sets the sender's
 * status towards that one player; with no argument it sets the sender's global status. Only
 * in-game players holding the green status permission may use it. The confirmation fills the
 * {COLOR}, {STATUS} and {TARGET} placeholders.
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

public class GreenCommand implements CommandExecutor {

	AutismChat plugin = null;

	public GreenCommand(AutismChat plugin) {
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
		if (!Permissions.hasPermissions(Permissions.Permission.StatusGreen,
				sender)) {
			SendGame.toPlayer(Messages.errNoPerm, player);
			return false;
		}
		ACStatus status = ACStatus.GREEN;
		if (args.length >= 1) {
			// The lookup goes through offline players, so the target does not have to be online.
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			if (target == null) {
				String message = Messages.notValidPlayer;
				message = message.replace("{TARGET}", args[0]);
				SendGame.toPlayer(AutismChat.prefixBad + message, player);
				return false;
			}
			// The comparison ignores case, so typing one's own name in a different case still
			// counts as oneself.
			if (target.getName().equalsIgnoreCase(player.getName())) {
				SendGame.toPlayer(Messages.colorYourself, player);
				return false;
			}
			ACPlayer acPlayer = plugin.getACPlayer(player);
			acPlayer.setStatus(status, target);
			String message = Messages.statusSet;
			// The colour is joined with "" to get its string form before it replaces {COLOR}.
			message = message.replace("{COLOR}", status.getColor() + "");
			message = message.replace("{STATUS}", status.name());
			message = message.replace("{TARGET}", target.getName());
			SendGame.toPlayer(AutismChat.prefixGood + message, player);
		} else {
			ACPlayer acPlayer = plugin.getACPlayer(player);
			acPlayer.setGlobalStatus(status);
			String message = Messages.statusSetGlobal;
			message = message.replace("{COLOR}", status.getColor() + "");
			message = message.replace("{STATUS}", status.name());
			SendGame.toPlayer(AutismChat.prefixGood + message, player);
		}
		return true;
	}
}
