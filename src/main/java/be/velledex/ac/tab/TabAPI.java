package be.velledex.ac.tab;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.AutismChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Gives each viewer its own tab list: every online name carries the marks of its name tag as that
 * viewer sees it. Each viewer has its own scoreboard with one team per player, whose prefix holds
 * the marks.
 */
public class TabAPI {
	static AutismChat plugin = null;

	public TabAPI(AutismChat plugin) {
		TabAPI.plugin = plugin;
	}

	public static void updateTablists() {
		for (Player viewer : Bukkit.getOnlinePlayers()) {
			updateTablist(viewer);
		}
	}

	/**
	 * Colour of the player's status toward the viewer, struck through while the player's global
	 * chat is off, bold while the player allows pvp with the viewer.
	 */
	public static void updateTablist(Player viewer) {
		Scoreboard board = viewer.getScoreboard();
		if (board == Bukkit.getScoreboardManager().getMainScoreboard()) {
			board = Bukkit.getScoreboardManager().getNewScoreboard();
			viewer.setScoreboard(board);
		}
		for (Player player : Bukkit.getOnlinePlayers()) {
			ACPlayer acPlayer = plugin.getACPlayer(player);
			String prefix = acPlayer.getColorFormat(viewer) + "";
			if (!acPlayer.getGlobalChat()) {
				prefix += ChatColor.STRIKETHROUGH;
			}
			if (acPlayer.getPvp(viewer)) {
				prefix += ChatColor.BOLD;
			}
			Team team = board.getTeam(player.getName());
			if (team == null) {
				team = board.registerNewTeam(player.getName());
			}
			team.setPrefix(prefix);
			team.addPlayer(player);
		}
	}
}
