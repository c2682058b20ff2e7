package be.velledex.ac;

import be.velledex.ac.tab.TabAPI;

import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.kitteh.tag.TagAPI;

/**
 * Per-player chat and pvp settings. Per-target overrides are keyed by lowercased name, so lookups
 * ignore case; a target with no entry falls back to the matching global value.
 */
public class ACPlayer {

	/**
	 * Held as an OfflinePlayer so settings loaded from storage exist before the player joins.
	 * getPlayer() returns null while they are offline, which is why each refresh below is guarded.
	 */
	private OfflinePlayer player = null;
	
	private ACStatus defaultStatus = ACStatus.WHITE;
	private ACStatus globalStatus = ACStatus.WHITE;
	private boolean pvpGlobal = false;
	private boolean globalChat = true;
	private boolean loginReset = false;
	private Channel chatChannel = Channel.GLOBAL;
	/**
	 * One field serves both the last-messenger and the last-PM accessors, so setting either
	 * changes both getters.
	 */
	private Player lastPM = null;
	
	/**
	 * Status this player shows to specific viewers, overriding globalStatus.
	 */
	private TreeMap<String,ACStatus> playerStatus = new TreeMap<String, ACStatus>();
	private TreeMap<String,Boolean> pvp = new TreeMap<String, Boolean>();
	
	public ACPlayer(OfflinePlayer player){
		this.player = player;
	}
	
	/**
	 * Gets the default status
	 * 
	 * @return default status
	 */
	public ACStatus getDefaultStatus(){
		return defaultStatus;
	}
	
	/**
	 * Set the default status for the first login
	 * 
	 * @param status
	 */
	public void setDefaultStatus(ACStatus status){
		this.defaultStatus = status;
	}
	
	/**
	 * Set the status to be reset on login
	 */
	public void setResetOnLogin(){
		loginReset = true;
	}

	/**
	 * Gets the chat channel
	 * @return chat channel
	 */
	public Channel getChatChannel() {
		return chatChannel;
	}

	/**
	 * Sets the chat channel
	 * @param channel
	 */
	public void setChatChannel(Channel channel) {
		this.chatChannel = channel;
	}

	/**
	 * Sets keep status on login (opposite to resetOnLogin)
	 */
	public void setKeepOnLogin(){
		loginReset = false;
	}
	
	/**
	 * Get the loginReset setting
	 * 
	 * @return True if reset
	 */
	public boolean getLoginReset(){
		return loginReset;
	}
	
	/**
	 * Get all the player specific statuses
	 * 
	 * @return
	 */
	public TreeMap<String,ACStatus> getPlayerSpecificStatuses(){
		// Returns the live map, so edits made through it skip the tag and tab refresh.
		return playerStatus;
	}
	
	/**
	 * Get all the player specific pvp settings
	 * @return
	 */
	public TreeMap<String,Boolean> getPlayerSpecificPvp(){
		return pvp;
	}
	
	/**
	 * Get the player
	 * 
	 * @return
	 */
	public Player getPlayer() {
		return player.getPlayer();
	}
	
	/**
	 * Get the last player to write a message to
	 * 
	 * @return Last player or null
	 */
	public Player getLastMessenger(){
		return lastPM;
	}
	
	/**
	 * Set the last players to be messaged
	 * 
	 * @param player
	 * 		Player to message last
	 */
	public void setLastMessage(Player player){
		this.lastPM = player;
	}
	
	/**
	 * Gets the last private message player
	 * 
	 * @return
	 * 		Last player or null
	 */
	public Player getLastPMPlayer(){
		return lastPM;
	}
	
	/**
	 * Set the last private message player
	 * 
	 * @param player
	 * 		Player
	 */
	public void setLastPMPlayer(Player player){
		this.lastPM = player;
	}
	
	/**
	 * Set the player
	 * 
	 * @param player
	 */
	
	public void setPlayer(Player player) {
		this.player = player;
	}

	/**
	 * Set global status
	 * 
	 * @param status
	 */
	public void setGlobalStatus(ACStatus status){
		this.globalStatus = status;
		// Refresh runs only while online; offline, only the field changes.
		if(player.getPlayer() != null){
			TagAPI.refreshPlayer(player.getPlayer());
			TabAPI.updateTablists();
		}
	}
	
	/**
	 * Sets global chat setting (Raw: not tag refresh)
	 * @param state
	 * 		Is public chat enabled
	 */
	public void setGlobalChatRaw(boolean state){
		this.globalChat =state;
	}
	
	/**
	 * Get global chat setting
	 * 
	 * @return true if global
	 */
	public boolean getGlobalChat(){
		return globalChat;
	}
	
	/**
	 * Set global chat
	 * 
	 * @param chat
	 */
	public void setGlobalChat(boolean chat){
		this.globalChat = chat;
		if(player.getPlayer() != null){
			TagAPI.refreshPlayer(player.getPlayer());
			TabAPI.updateTablists();
		}
	}
	/**
	 * Get global status
	 * 
	 * @return
	 */
	public ACStatus getGlobalStatus(){
		return globalStatus;
	}
	
	/**
	 * Set status for specific player
	 * 
	 * @param status
	 * 		Status
	 * @param player
	 * 		Viewing player
	 */
	public void setStatus(ACStatus status,OfflinePlayer player){
		// Stored before the online checks, so the override is kept even when either player is
		// offline.
		playerStatus.put(player.getName().toLowerCase(), status);
		if(player.getPlayer()!=null){
			if(this.player.getPlayer() != null){
				// Only the target's view of this player changed, so only that pair is refreshed.
				TagAPI.refreshPlayer(getPlayer(),player.getPlayer());
				TabAPI.updateTablist(player.getPlayer());
			}
		}
	}
	
	/**
	 * Get status if part of player specific or global
	 * 
	 * @param target
	 * 		Target player
	 * @return Status
	 */
	public ACStatus getStatus(OfflinePlayer target){
		// A null target means there is no viewer, so the global status applies.
		if(target == null){
			return this.getGlobalStatus();
		}
		if(playerStatus.containsKey(target.getName().toLowerCase())){
			return playerStatus.get(target.getName().toLowerCase());
		}
		return this.getGlobalStatus();
	}
	
	/**
	 * Allow pvp
	 * 
	 * @param player
	 */
	public void allowPvp(OfflinePlayer player){
		pvp.put(player.getName().toLowerCase(), true);
		if(player.getPlayer()!=null && this.player.getPlayer()!=null){
			TagAPI.refreshPlayer(this.player.getPlayer(),player.getPlayer());
			TabAPI.updateTablist(player.getPlayer());
			// Pvp concerns both sides, so each player's view of the other is refreshed.
			TagAPI.refreshPlayer(player.getPlayer(),this.player.getPlayer());
			TabAPI.updateTablist(this.player.getPlayer());
		}
	}
	
	/**
	 * Deny pvp
	 * 
	 * @param player
	 */
	public void denyPvp(OfflinePlayer player){
		pvp.put(player.getName().toLowerCase(), false);
		if(player.getPlayer()!=null && this.player.getPlayer()!=null){
			TagAPI.refreshPlayer(this.player.getPlayer(),player.getPlayer());
			TabAPI.updateTablist(player.getPlayer());
			TagAPI.refreshPlayer(player.getPlayer(),this.player.getPlayer());
			TabAPI.updateTablist(this.player.getPlayer());
		}
	}
	
	
	/**
	 * Get color format of another player
	 * 
	 * @param target
	 * 		Target player
	 * @return Color
	 */
	public ChatColor getColorFormat(Player target){
		return getStatus(target).getColor();
	}
	
	/**
	 * Get global color format
	 * @return Color
	 */
	public ChatColor getGlobalColorFormat(){
		return globalStatus.getColor();
	}
	
	/**
	 * Gets global pvp
	 * 
	 * @return
	 */
	public boolean getGlobalPvp(){
		return pvpGlobal;
	}
	
	/**
	 * Set global pvp
	 * 
	 * @param pvp
	 */
	public void setGlobalPvp(boolean pvp){
		pvpGlobal = pvp;
		if(player.getPlayer() != null){		
			// Global pvp can change how this player appears to everyone, so every online player's
			// tag is refreshed.
			for(Player player : Bukkit.getOnlinePlayers()){
				TagAPI.refreshPlayer(player);
			}
			TabAPI.updateTablists();
		}
	}
	
	/**
	 * Set pvp status
	 * 
	 * @param player
	 * 		Target player
	 * @param state
	 * 		Can he pvp with the player
	 */
	public void setPvp(OfflinePlayer player,boolean state){
		if(state){
			allowPvp(player);
		}else{
			denyPvp(player);
		}
	}
	
	/**
	 * Clears the pvp exception for a player
	 * 
	 * @param player
	 */
	public void clearPvp(OfflinePlayer player){
		// With no existing override there is nothing to remove or refresh.
		if(pvp.containsKey(player.getName().toLowerCase())){
			pvp.remove(player.getName().toLowerCase());
			if(player.getPlayer()!=null && this.player.getPlayer()!=null){
				TagAPI.refreshPlayer(this.player.getPlayer(),player.getPlayer());
				TabAPI.updateTablist(player.getPlayer());
				TagAPI.refreshPlayer(player.getPlayer(),this.player.getPlayer());
				TabAPI.updateTablist(this.player.getPlayer());
			}
		}
	}
	
	/**
	 * Clears all pvp settings
	 */
	public void clearPvp(){
		// Replaces the map rather than clearing it, so a map obtained earlier keeps its old
		// entries.
		pvp = new TreeMap<String,Boolean>();
		if(player.getPlayer() != null){
			TagAPI.refreshPlayer(player.getPlayer());
			TabAPI.updateTablists();
		}
	}
	
	/**
	 * Clears the status exception for a player
	 * 
	 * @param player
	 */
	public void clearStatus(OfflinePlayer player){
		if(playerStatus.containsKey(player.getName().toLowerCase())){
			playerStatus.remove(player.getName().toLowerCase());
			if(player.getPlayer()!=null && this.player.getPlayer()!=null){
				TagAPI.refreshPlayer(this.player.getPlayer(),player.getPlayer());
				TabAPI.updateTablist(player.getPlayer());
			}
		}
	}
	
	/**
	 * Clears all status settings
	 */
	public void clearStatus(){
		playerStatus = new TreeMap<String,ACStatus>();
		if(player.getPlayer() != null){
			TagAPI.refreshPlayer(player.getPlayer());
			TabAPI.updateTablists();
		}
	}

	/**
	 * Get pvp information
	 * 
	 * @param player
	 * 		Checking player
	 * @return
	 * 		Pvp of global
	 */
	public boolean getPvp(OfflinePlayer player) {
		// An explicit entry wins over pvpGlobal, even when it is false.
		if(pvp.containsKey(player.getName().toLowerCase())){
			return pvp.get(player.getName().toLowerCase());
		}
		return pvpGlobal;
	}
}
