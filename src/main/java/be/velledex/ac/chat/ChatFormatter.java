/*
 * Builds the chat line one viewer sees for a sender's message. The sender's name takes the colour
 * the sender's status gives towards the viewer, and is bolded with &l when the sender has pvp on
 * towards that viewer. A config flag can switch off each of these. The name and the text then
 * replace %name% and %message% in the stored template, and the whole line goes through
 * ColorUtils.toColors.
 */
package be.velledex.ac.chat;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.AutismChat;
import be.velledex.ac.config.Configuration;
import be.velledex.ac.utils.ColorUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChatFormatter {
	private String format = "<%name%> %message%";
	private AutismChat plugin = null;

	public ChatFormatter(AutismChat plugin) {
		this.plugin = plugin;
	}

	public String getRawChatFormat() {
		return format;
	}

	public void setRawChatFormat(String format) {
		this.format = format;
	}

	public String getChatFormat(String message, Player player, Player target) {
		ACPlayer acPlayer = plugin.getACPlayer(player);
		plugin.getACPlayer(target);

		ChatColor prefixColor = acPlayer.getColorFormat(target);
		String chatName = "";
		if (!Configuration.getConfig().getBoolean("format-chat.disable-color")) {
			chatName = prefixColor + "";
		}
		if (acPlayer.getPvp(target)
				&& !Configuration.getConfig().getBoolean(
						"format-chat.disable-pvp")) {
			chatName += "&l";
		}
		// RESET ends the name's colour and bold so they do not run on into the message text that
		// follows %name%.
		chatName += player.getName() + ChatColor.RESET;
		String format = getRawChatFormat();
		format = format.replace("%name%", chatName);
		format = format.replace("%message%", message);

		// Format with correct colors
		format = ColorUtils.toColors(format);

		return format;
	}
}
