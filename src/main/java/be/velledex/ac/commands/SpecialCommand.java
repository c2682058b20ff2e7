/*
 * Lists or clears the per-player settings the sender has stored: pvp flags and statuses set toward
 * individual players. With no argument or "list", it prints every entry, merging the pvp and
 * status maps by player name. "clear all" wipes both maps, and "clear <player>" wipes only that
 * player's entries. Unlike the status commands, this one checks no permission, only that the
 * sender is in game.
 */
package be.velledex.ac.commands;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.ACStatus;
import be.velledex.ac.AutismChat;
import be.velledex.ac.lang.Messages;
import be.velledex.ac.ui.SendConsole;
import be.velledex.ac.ui.SendGame;

import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpecialCommand implements CommandExecutor {
	AutismChat plugin = null;

	public SpecialCommand(AutismChat plugin) {
		this.plugin = plugin;
	}

	/**
	 * Both maps are copied into TreeMaps, so the lines come out sorted by stored name, and
	 * removing from the status copy leaves the ACPlayer's own map alone.
	 */
	public void listSpecial(ACPlayer player) {
		TreeMap<String, Boolean> pvp = new TreeMap<String, Boolean>(player.getPlayerSpecificPvp());
		TreeMap<String, ACStatus> status = new TreeMap<String, ACStatus>(player.getPlayerSpecificStatuses());
		SendGame.toPlayer(Messages.playerSpecifics,player.getPlayer());
		// First pass: one line per pvp entry, with that name's status filled in or left blank. For
		// example, a pvp entry for Alex plus a RED status gives one line showing both.
		for(String playerName : pvp.keySet()) {
			boolean pvpState = pvp.get(playerName);
			OfflinePlayer p = Bukkit.getOfflinePlayer(playerName);
			// The shown name comes from the server's OfflinePlayer lookup, not from the stored
			// key.
			String cleanName = p.getName();
			String message = Messages.specialLine;
			message = message.replace("{NAME}",cleanName);
			message = message.replace("{COLOR}",status.containsKey(playerName) ? status.get(playerName).getColor() + "" : "");
			message = message.replace("{STATUS}",status.containsKey(playerName) ? status.get(playerName).name() : "");
			message = message.replace("{PVP}", pvpState ? Messages.pvpEnabled : Messages.pvpDisabled);
			SendGame.toPlayer(message,player.getPlayer());
			// Dropping the name here means the second loop prints only players with a status and
			// no pvp entry, so nobody is listed twice.
			if(status.containsKey(playerName)) {
				status.remove(playerName);
			}
		}
		for(String playerName : status.keySet()) {
			OfflinePlayer p = Bukkit.getOfflinePlayer(playerName);
			String cleanName = p.getName();
			String message = Messages.specialLine;
			message = message.replace("{NAME}",cleanName);
			message = message.replace("{COLOR}",status.containsKey(playerName) ? status.get(playerName).getColor() + "" : "");
			message = message.replace("{STATUS}",status.containsKey(playerName) ? status.get(playerName).name() : "");
			// These players have no pvp entry, so the {PVP} placeholder is blanked.
			message = message.replace("{PVP}","");
			SendGame.toPlayer(message,player.getPlayer());
		}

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
		ACPlayer acPlayer = plugin.getACPlayer(player);

		if (args.length >= 1) {
			// The subcommand word ignores case, but "all" below is matched exactly, so "clear ALL"
			// is taken as a player name.
			if (args[0].equalsIgnoreCase("clear")) {
				// clear needs exactly one target, so "/special clear" and "/special clear a b" are
				// both rejected.
				if (args.length != 2) {
					SendGame.toPlayer(AutismChat.prefixBad
							+ Messages.invalidArgs
							+ "/special clear [<player>|all]", player);
					return false;
				}
				if (args[1].equals("all")) {
					acPlayer.clearStatus();
					acPlayer.clearPvp();
					SendGame.toPlayer(AutismChat.prefixGood
							+ Messages.clearedAllPlayers, player);
				} else {
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
					if (target == null) {
						String message = Messages.notValidPlayer;
						message = message.replace("{TARGET}", args[1]);
						SendGame.toPlayer(AutismChat.prefixBad + message,
								player);
						return false;
					}
					// Both the pvp and the status entries for this one target are removed, just as
					// the all case removes both maps.
					acPlayer.clearPvp(target);
					acPlayer.clearStatus(target);
					SendGame.toPlayer(AutismChat.prefixGood
							+ Messages.clearedPlayer.replace("{TARGET}",
									target.getName()), player);

				}

			} else if (args[0].equalsIgnoreCase("list")) {
				listSpecial(acPlayer);
			} else {
				// Any first word other than clear or list falls through to this usage message.
				SendGame.toPlayer(AutismChat.prefixBad + Messages.invalidArgs
						+ "/special clear [<player>|all]", player);
				return false;
			}
		} else {
			listSpecial(acPlayer);
		}

		return true;
	}

}
