/*
 * Handles the player events that drive chat, name tags and tab lists, using per-player ACPlayer
 * state from the plugin. Join shows the MOTD, binds the Player to its ACPlayer and may reset its
 * status. Join and quit schedule a tab list refresh. Public chat is cancelled and re-sent to each
 * player who has global chat on, with a per-viewer format. Private channel chat is turned into a
 * PlayerMessageEvent, which onPrivateMessage delivers unless the receiver shows RED status toward
 * the sender.
 */
package be.velledex.ac.listeners;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.ACStatus;
import be.velledex.ac.AutismChat;
import be.velledex.ac.Channel;
import be.velledex.ac.chat.ChatFormatter;
import be.velledex.ac.chat.PlayerMessageEvent;
import be.velledex.ac.config.Configuration;
import be.velledex.ac.lang.Messages;
import be.velledex.ac.tab.TabAPI;
import be.velledex.ac.ui.SendGame;
import be.velledex.ac.utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.kitteh.tag.AsyncPlayerReceiveNameTagEvent;

public class PlayerListener implements Listener {
	AutismChat plugin = null;

	/**
	 * PlayerListener Constructor
	 * 
	 * @param plugin
	 */
	public PlayerListener(AutismChat plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// The MOTD is shown on every join unless Configuration.motdFirstJoin is true, in which
		// case only first-time players see it.
		if ((!event.getPlayer().hasPlayedBefore()) || (!Configuration.motdFirstJoin)) {
			for (String line : Configuration.motd) {
				line = line.replace("{PLAYER}", player.getName());
				SendGame.toPlayer(line, player);
			}
		}
		final ACPlayer acPlayer = plugin.getACPlayer(player);
		acPlayer.setPlayer(player);
		if (acPlayer.getLoginReset()) {
			acPlayer.setGlobalStatus(acPlayer.getDefaultStatus());
		}
		// The three-tick delay lets the join finish before the tab lists are rebuilt. The quit
		// handler uses the same delay so the leaving player is already gone.
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			public void run() {
				TabAPI.updateTablists();
			}
		}, 3L);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerQuit(PlayerQuitEvent event) {
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			public void run() {
				TabAPI.updateTablists();
			}
		}, 3L);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		if (event.isCancelled())
			return;
		final Player player = event.getPlayer();
		final ChatFormatter formatter = plugin.getChatFormatter();
		final ACPlayer acPlayer = plugin.getACPlayer(player);
		// Private channel chat goes to the last PM partner as a PlayerMessageEvent, and the public
		// message is cancelled.
		if (acPlayer.getChatChannel() == Channel.PRIVATE) {
			Player target = acPlayer.getLastPMPlayer();
			PlayerMessageEvent e = new PlayerMessageEvent(player, target, event.getMessage());
			plugin.getServer().getPluginManager().callEvent(e);
			event.setCancelled(true);
			return;
		}
		if (!acPlayer.getGlobalChat()) {
			// The raw setter changes the flag at once on this async chat thread, so the broadcast
			// loop below already counts the speaker. The full setGlobalChat is then deferred to
			// the main thread with runTask.
			acPlayer.setGlobalChatRaw(true);
			SendGame.toPlayer(AutismChat.prefixGood + Messages.globalChatOn, player);
			Bukkit.getScheduler().runTask(plugin, new Runnable() {
				public void run() {
					acPlayer.setGlobalChat(true);
				}
			});

		}
		// The original event is cancelled and each recipient gets a message formatted for them, so
		// the same text can look different per viewer.
		event.setCancelled(true);
		for (Player p : Bukkit.getOnlinePlayers()) {
			ACPlayer acTarget = plugin.getACPlayer(p);
			if (acTarget.getGlobalChat()) {
				String message = formatter.getChatFormat(event.getMessage(), player, p);
				SendGame.toPlayer(message, p);
			}
		}
	}

	@EventHandler
	public void onNameTag(AsyncPlayerReceiveNameTagEvent event) {
		Player player = event.getNamedPlayer();
		Player target = event.getPlayer();
		ACPlayer acPlayer = plugin.getACPlayer(player);
		plugin.getACPlayer(target);

		// Name tag format
		ChatColor prefixColor = acPlayer.getColorFormat(target);
		String nameTag = "";
		// Each config flag can suppress its part of the tag. For example, a non-white color,
		// global chat off and pvp allowed with the viewer give color + "&m" + "&l" + name, which
		// shows a struck-through bold name. A WHITE color adds no color code.
		if ((prefixColor != ChatColor.WHITE) && (!Configuration.getConfig().getBoolean("format-tag.disable-color"))) {
			nameTag += prefixColor;
		}
		if ((!acPlayer.getGlobalChat()) && (!Configuration.getConfig().getBoolean("format-tag.disable-global"))) {
			nameTag += "&m";
		}
		if ((acPlayer.getPvp(target)) && (!Configuration.getConfig().getBoolean("format-tag.disable-pvp"))) {
			nameTag += "&l";
		}
		nameTag += player.getName();
		nameTag = ColorUtils.toColors(nameTag);
		event.setTag(nameTag);
	}

	@EventHandler
	public void onPrivateMessage(PlayerMessageEvent event) {
		Player sender = event.getSender();
		Player receiver = event.getReceiver();
		String message = event.getMessage();
		String messageSender = "&7(To " + receiver.getName() + "):&f " + message;
		String messageReceiver = "&7(From " + sender.getName() + "):&f " + message;
		ACPlayer acReceiver = plugin.getACPlayer(receiver);
		// Delivery is blocked only when the receiver holds RED toward the sender. On success the
		// sender is stored as the receiver's last message partner, which the private channel path
		// above reads through getLastPMPlayer.
		if (acReceiver.getStatus(sender) != ACStatus.RED) {
			SendGame.toPlayer(messageSender, sender);
			SendGame.toPlayer(messageReceiver, receiver);
			acReceiver.setLastMessage(sender);
		} else {
			SendGame.toPlayer(
					AutismChat.prefixBad + Messages.noAccepting.replace("{RECEIVER}", receiver.getName()), sender);
		}
	}
}
