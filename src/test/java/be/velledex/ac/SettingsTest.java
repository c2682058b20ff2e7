/*
 * Checks the settings a player keeps. /special lists and clears per-player marks, and /loginreset
 * picks the status given on the next join. The welcome message depends on firstJoin. All marks
 * survive a restart of the server. A config that does not parse is left alone, and a player who
 * never joined can still be looked up and saved.
 */
package be.velledex.ac;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SettingsTest extends PluginTestCase {

	@Test
	void specialListsAndClearsPlayerSpecificSettings() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol");
		type(alice, "/red bob");
		type(alice, "/pvp bob on");
		type(alice, "/green carol");
		type(alice, "/special list");
		List<String> received = alice.getMessages();
		// One line per marked player: name, status, then PVP Enabled when set. Carol's line ends
		// in a space where Bob's has the pvp mark.
		assertEquals(Arrays.asList("§8Player-specific settings you have made:", "§7Bob§8 : §cRED §8PVP Enabled",
				"§7Carol§8 : §aGREEN "), received.subList(received.size() - 3, received.size()));

		type(alice, "/special clear Bob");
		assertEquals(GOOD + "§8Cleared all settings for player §7Bob", last(alice));
		// Clearing Bob makes Alice a bare name to him again, while Carol still sees her green.
		assertEquals("Alice", bob.getNameTags().get("Alice"));
		assertEquals("§aAlice", carol.getNameTags().get("Alice"));
		type(alice, "/special clear all");
		assertEquals(GOOD + "Cleared all settings for all players!", last(alice));
		assertEquals("Alice", carol.getNameTags().get("Alice"));

		type(alice, "/special clear");
		// clear needs a player name or all.
		assertEquals(BAD + "§cInvalid arguments: /special clear [<player>|all]", refusal(alice, "special"));
	}

	@Test
	void loginResetSetsTheStatusOnTheNextJoin() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		// A colour that is not a status is refused.
		type(alice, "/loginreset purple");
		assertEquals(BAD + "The color status '§4purple§c' does not exist!", refusal(alice, "loginreset"));
		type(alice, "/loginreset green");
		assertEquals(GOOD + "Your status will be §aGREEN§8 when you relog.", last(alice));
		type(alice, "/red");
		// The red set after choosing green is dropped on rejoin, so Bob sees Alice green.
		server.quit(alice);
		alice = join("Alice");
		assertEquals("§aAlice", bob.getNameTags().get("Alice"));

		type(alice, "/loginreset off");
		assertEquals(GOOD + "Settings will be kept upon relog!", last(alice));
		type(alice, "/red");
		server.quit(alice);
		alice = join("Alice");
		assertEquals("§cAlice", bob.getNameTags().get("Alice"));

		// With no argument, resetting is turned on again, and the green chosen earlier is still
		// the reset status.
		type(alice, "/loginreset");
		assertEquals(GOOD + "Settings will be reset upon relog!", last(alice));
		server.quit(alice);
		join("Alice");
		assertEquals("§aAlice", bob.getNameTags().get("Alice"));
	}

	@Test
	void motdGoesToFirstTimeJoinersUnlessFirstJoinIsOff() throws Exception {
		Player alice = join("Alice");
		assertEquals(Arrays.asList("§8Welcome §7Alice§8! Mark players with /white, /green and /red; "
				+ "/autismchat shows the help."), alice.getMessages());
		server.quit(alice);
		// Only a first join gets the welcome; a rejoin receives nothing.
		assertTrue(join("Alice").getMessages().isEmpty());

		// With firstJoin set to false, the rejoining Alice receives messages again.
		setConfig("firstJoin", false);
		reloadFromConsole();
		// The Alice online now is a newer object than the one held in alice, so she is looked up
		// by name.
		server.quit(server.getPlayer("Alice"));
		assertFalse(join("Alice").getMessages().isEmpty());
	}

	@Test
	void settingsAreSavedAndLoadedAgain() throws Exception {
		Player alice = join("Alice");
		join("Bob");
		join("Carol");
		type(alice, "/green");
		type(alice, "/red bob");
		type(alice, "/pvp on");
		type(alice, "/pvp carol off");
		type(alice, "/globalchat off");

		// The new server shares only the run folder, so every mark below must come back from the
		// plugin's saved files.
		restart();
		alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol");
		// To Bob, Alice is red (§c), struck through for global chat off (§m), and bold (§l)
		// because she allows pvp with everyone but Carol. Carol sees her green status without
		// bold.
		assertEquals("§c§m§lAlice", bob.getNameTags().get("Alice"));
		assertEquals("§a§mAlice", carol.getNameTags().get("Alice"));
		type(bob, "/pvp on");
		type(carol, "/pvp on");
		assertTrue(server.hit(bob, alice));
		// Alice's per-player off for Carol outlasts her global on.
		assertFalse(server.hit(carol, alice));
		int before = alice.getMessages().size();
		type(bob, "/global hi");
		// Alice's global chat is still off, so Bob's message does not reach her.
		assertEquals(before, alice.getMessages().size());
	}

	@Test
	void aConfigThatDoesNotParseIsKeptAndTheDefaultsAreUsed() throws Exception {
		File file = new File(plugin.getDataFolder(), "config.yml");
		// An unclosed YAML list, so the file cannot be parsed.
		byte[] broken = "red: [dark_red\n".getBytes("UTF-8");
		Files.write(file.toPath(), broken);
		restart();
		// The plugin leaves the broken file exactly as it was.
		assertArrayEquals(broken, Files.readAllBytes(file.toPath()));
		Player alice = join("Alice");
		type(alice, "/red");
		assertEquals(GOOD + "§8Status §cRED §8 set as global status.", last(alice));
	}

	@Test
	void anOfflineNameIsLookedUpWithTheDefaultStatusAndSaved() throws Exception {
		// Looks up a player who never joined, through the plugin's getACPlayer taking a name. The
		// player starts with global status WHITE.
		Object carol = plugin.getClass().getMethod("getACPlayer", String.class).invoke(plugin, "Carol");
		assertEquals("WHITE", carol.getClass().getMethod("getGlobalStatus").invoke(carol).toString());
		restart();
		File store = new File(plugin.getDataFolder(), "players.yml");
		// After the restart, players.yml holds a lowercase carol: key.
		assertTrue(new String(Files.readAllBytes(store.toPath()), "UTF-8").contains("carol:"));
	}

	@Test
	void loginResetStatusSurvivesARestart() throws Exception {
		type(join("Alice"), "/loginreset green");
		restart();
		Player alice = join("Alice");
		Player bob = join("Bob");
		// The green loginreset status applies on the first join after a restart too.
		assertEquals("§aAlice", bob.getNameTags().get("Alice"));
		type(alice, "hi");
		assertEquals("<§aAlice§r> hi", last(bob));
	}
}
