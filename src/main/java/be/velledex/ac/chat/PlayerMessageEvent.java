/*
 * Carries one private message as a Bukkit event: who sent it, who should get it, and its text. The
 * constructor sets all three fields, and the getters only read them.
 */
package be.velledex.ac.chat;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A private message from one player to another, raised by the commands and delivered by
 * PlayerListener.
 */
public class PlayerMessageEvent extends Event {
	/**
	 * Static, so that getHandlers and getHandlerList return the same list. Bukkit reaches an event
	 * class's handlers through the static getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Player sender = null;
	private Player receiver = null;
	private String message = "";

	public PlayerMessageEvent(Player sender, Player receiver, String message) {
		this.sender = sender;
		this.receiver = receiver;
		this.message = message;
	}

	public Player getSender() {
		return sender;
	}

	public Player getReceiver() {
		return receiver;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
