package be.velledex.ac.ui;

import be.velledex.ac.utils.ColorUtils;

import org.bukkit.entity.Player;

public class SendGame {

	/**
	 * Sends the message to the player with its & colour codes translated.
	 */
	public static void toPlayer(String message, Player player) {
		player.sendMessage(ColorUtils.toColors(message));
	}
}
