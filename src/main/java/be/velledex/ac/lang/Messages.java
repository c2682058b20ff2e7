/*
 * Holds the plugin's user-facing text as public static strings that other code reads when it sends
 * feedback to players. Most entries use '&' color codes and curly-brace placeholders such as
 * {TARGET}, {COLOR}, {STATUS} or {RECEIVER}, which callers fill in with String.replace before
 * sending. The fields are not final, so any code can reassign them at runtime.
 */
package be.velledex.ac.lang;

import java.util.ArrayList;
import java.util.List;

public class Messages {
	public static String errNoPerm = "&cYou do not have permission!";
	public static String statusSet = "&8Status {COLOR}{STATUS}&8 set for player &7{TARGET}&8.";
	public static String statusSetGlobal = "&8Status {COLOR}{STATUS} &8 set as global status.";
	public static String notValidPlayer = "&7{TARGET}&8 is not a valid player!";
	public static String settingsReset = "Your status will be {COLOR}{STATUS}&8 when you relog.";
	public static String globalChatOff = "Global chat has been turned &coff&8.";
	/**
	 * PlayerListener sends this after AutismChat.prefixGood when a player who had global chat off
	 * speaks in public chat and global chat is switched back on.
	 */
	public static String globalChatOn = "Global chat has been turned &aon&8.";
	public static String globalPvpOn = "&8Now globally &aallowing&8 pvp!";
	public static String globalPvpOff = "&8Now globally &cdenying&8 pvp!";
	public static String allowPvpPlayer = "Now &aallowing&8 pvp with &7{TARGET}";
	public static String denyPvpPlayer = "Now &cdenying&8 pvp with &7{TARGET}";
	public static String loginResetKeep = "Settings will be kept upon relog!";
	public static String loginResetReset = "Settings will be reset upon relog!";
	public static String noSuchColor = "The color status '&4{COLOR}&c' does not exist!";
	/**
	 * PlayerListener fills {RECEIVER} with the receiver's name and sends it after
	 * AutismChat.prefixBad to the sender when the receiver holds RED status toward that sender.
	 */
	public static String noAccepting = "{RECEIVER} is not accepting any messages!";
	public static String invalidArgs = "&cInvalid arguments: ";
	public static String privateMessageLocked = "Private messaging to &7{TARGET}&8 locked.";
	public static String privateMessageUnlocked = "Private messaging to &7{TARGET}&8 unlocked.";
	public static String privateMessageWhite = "&8Warning: Now allowing messages from and to &7{TARGET}";
	public static String replyNoMessages = "You have not received any private message!";
	public static String clearedAllPlayers = "Cleared all settings for all players!";
	public static String clearedPlayer = "&8Cleared all settings for player &7{TARGET}";
	public static String playerSpecifics = "&8Player-specific settings you have made:";
	public static String pvpEnabled = "&8PVP Enabled";
	public static String pvpDisabled = "&8PVP Disabled";
	/**
	 * One line of a per-player listing: {NAME} is the other player, {COLOR}{STATUS} their color
	 * status, and {PVP} is meant to take pvpEnabled or pvpDisabled.
	 */
	public static String specialLine = "&7{NAME}&8 : {COLOR}{STATUS} {PVP}";
	/**
	 * Starts empty; nothing in this class adds any help lines.
	 */
	public static List<String> help = new ArrayList<String>();
	public static String msgYourself = "&cYou can not lock a conversation with yourself!";
	public static String pvpYourself = "&cYou can not enable pvp with yourself!";
	public static String colorYourself = "&cYou can not apply a color to yourself!";
}
