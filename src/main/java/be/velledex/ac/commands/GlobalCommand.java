/*
 * Sends a one-off global message even when the sender has global chat off, then leaves global chat
 * on for them. With no arguments it instead unlocks a PRIVATE conversation back to GLOBAL.
 * Delivery follows the same path as GlobalChatCommand: each online player with global chat on gets
 * a line formatted for them.
 */
package be.velledex.ac.commands;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.AutismChat;
import be.velledex.ac.Channel;
import be.velledex.ac.lang.Messages;
import be.velledex.ac.ui.SendConsole;
import be.velledex.ac.ui.SendGame;
import be.velledex.ac.utils.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GlobalCommand implements CommandExecutor {

	AutismChat plugin = null;

	public GlobalCommand(AutismChat plugin) {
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
			String message = args[0];
			for (int i = 1; i < args.length; i++) {
				message += " " + args[i];
			}
			// Global chat is switched on before the loop so the sender counts as a recipient of
			// their own message; the old state is kept for the notice below.
			boolean globalChat = acPlayer.getGlobalChat();
			acPlayer.setGlobalChat(true);
			for (Player p : Bukkit.getOnlinePlayers()) {
				ACPlayer acTarget = plugin.getACPlayer(p);
				if (acTarget.getGlobalChat()) {
					String line = plugin.getChatFormatter().getChatFormat(
							message, player, p);
					SendGame.toPlayer(line, p);
				}
			}
			// Turn global chat on if it was off
			if (!globalChat) {
				// The flag is set through the raw setter now and through setGlobalChat again in
				// the scheduled task.
				acPlayer.setGlobalChatRaw(true);
				SendGame.toPlayer(
						AutismChat.prefixGood + Messages.globalChatOn, player);
				// runTask runs the Runnable on the main server thread on a later tick, so this
				// setGlobalChat(true) happens after the command has returned.
				Bukkit.getScheduler().runTask(plugin, new Runnable() {
					@Override
					public void run() {
						acPlayer.setGlobalChat(true);
					}
				});

			}

			return true;
		} else {
			// Without arguments, only a player in the PRIVATE channel is affected. Anyone else
			// falls through to return false, which makes Bukkit show the command's usage.
			if (acPlayer.getChatChannel() == Channel.PRIVATE) {
				acPlayer.setChatChannel(Channel.GLOBAL);
				if (acPlayer.getLastPMPlayer() == null) {
					// The channel is already back to GLOBAL at this point, so a missing last
					// partner only skips the unlock notice.
					return false;
				}
				String message = Messages.privateMessageUnlocked;
				message = message.replace("{TARGET}", acPlayer.getLastPMPlayer()
						.getName());
				SendGame.toPlayer(AutismChat.prefixGood + message, player);
				return true;
			}
		}
		return false;
	}
}
