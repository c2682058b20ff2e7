/*
 * Four statuses, each carrying a chat color; NONE shares WHITE's color, and setColor changes the
 * color for every use of that constant.
 */
package be.velledex.ac;

import org.bukkit.ChatColor;

public enum ACStatus {
	RED(ChatColor.RED),WHITE(ChatColor.WHITE),GREEN(ChatColor.GREEN),NONE(ChatColor.WHITE);
	
	private ChatColor color;
	
	private ACStatus(ChatColor color){
		this.color = color;
	}
	
	/** Get color */
	public ChatColor getColor(){
		return color;
	}
	
	/**
	 * Set the color
	 * 
	 * @param color
	 */
	public void setColor(ChatColor color){
		this.color = color;
	}
}
