package be.velledex.ac.ui;

import be.velledex.ac.utils.ColorUtils;

import org.bukkit.command.CommandSender;

public class SendUnknown {

	/**
	 * Sends the message to a player or the console with its & colour codes translated.
	 */
	public static void toSender(String message, CommandSender sender) {
		sender.sendMessage(ColorUtils.toColors(message));
	}
}
