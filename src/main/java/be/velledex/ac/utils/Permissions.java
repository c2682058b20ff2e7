/*
 * Ties each permission to the node string that a sender is checked against. The node is passed on
 * to the sender's own hasPermission, so the same check serves players and the console.
 */
package be.velledex.ac.utils;

import org.bukkit.command.CommandSender;

public class Permissions {

	/**
	 * Each permission with the node that plugin.yml declares for it.
	 */
	public enum Permission {
		Reload("autismchat.reload"), GlobalChat("autismchat.globalchat"), StatusGreen(
				"autismchat.status.green"), StatusRed("autismchat.status.red"), StatusWhite(
				"autismchat.status.white"), StatusPvp("autismchat.pvp"), Message(
				"autismchat.message"), LoginReset("autismchat.loginreset");

		private String node;

		private Permission(String node) {
			this.node = node;
		}

		public String getNode() {
			return node;
		}
	}

	public static boolean hasPermissions(Permission permission,
			CommandSender sender) {
		return sender.hasPermission(permission.getNode());
	}
}
