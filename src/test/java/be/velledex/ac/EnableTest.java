/*
 * Checks the plugin after it is enabled. It must write config.yml and answer every command.
 * Player-only commands must refuse the console. A changed config must be read again only when an
 * op reloads it. A Validator created on this server must disable the plugin and tell only the op.
 */
package be.velledex.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.velledex.ac.lib.Validator;

import java.io.File;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTestCase {

	@Test
	void enableWritesConfigAndEveryCommandAnswers() {
		assertTrue(new File(folder, "plugins/AutismChat/config.yml").isFile());
		Player alice = join("Alice");
		join("Bob");
		// Each line must draw at least one new message for Alice that is neither Unknown command
		// nor an internal error, whatever the answer says.
		String[] lines = { "/white", "/green Bob", "/red", "/pvp", "/msg Bob hi", "/r", "/globalchat",
				"/global hi", "/special", "/loginreset", "/autismchat" };
		for (String line : lines) {
			int before = alice.getMessages().size();
			type(alice, line);
			assertTrue(alice.getMessages().size() > before, line);
			// An unknown command gives a single line, so the first new line is the one checked. An
			// internal error is checked as the last line.
			assertFalse(alice.getMessages().get(before).startsWith("Unknown command"), line);
			assertFalse(last(alice).startsWith("An internal error"), line);
		}
	}

	@Test
	void playerCommandsRefuseTheConsole() throws Exception {
		String[] commands = { "white", "green", "red", "pvp", "msg", "r", "globalchat", "global", "special",
				"loginreset" };
		for (String command : commands) {
			server.dispatchCommand(server.getConsoleSender(), command);
		}
		String warning = "[AutismChat] WARNING: This command can only be used ingame!";
		// Splitting on the quoted warning gives one more piece than there are occurrences, and -1
		// keeps trailing empty pieces. So the ten commands must give exactly ten warnings.
		assertEquals(commands.length, consoleText().split(Pattern.quote(warning), -1).length - 1);
	}

	@Test
	void reloadByAnOpUsesTheChangedConfig() throws Exception {
		server.op("Alice");
		Player alice = join("Alice");
		Player bob = join("Bob");
		setConfig("messages.replyNoMessages", "Nobody wrote to you.");
		setConfig("chatformat", "%name%&7: %message%");

		type(bob, "/autismchat reload");
		// Bob is not an op, so the reload is refused and the old replyNoMessages text still shows.
		assertEquals("§cYou do not have permission!", refusal(bob, "autismchat"));
		type(bob, "/r hey");
		assertEquals(BAD + "You have not received any private message!", refusal(bob, "r"));

		type(alice, "/autismchat reload");
		assertEquals(GOOD + "§7Configuration Reloaded!", last(alice));
		type(bob, "/r hey");
		assertEquals(BAD + "Nobody wrote to you.", refusal(bob, "r"));
		type(bob, "hi");
		// After the reload, chatformat replaces the <name> form: %name% and %message% are filled
		// in, and &7 becomes §7.
		assertEquals("§fBob§r§7: hi", last(alice));

		int before = bob.getMessages().size();
		type(bob, "/autismchat");
		assertEquals("§3§m================§9§l AutismChat §3§m================", bob.getMessages().get(before));
		assertEquals("§4/autismchat reload §c- Reload the plugin", last(bob));
	}

	@Test
	void trialIsRefusedWithoutTheVendorsServer() throws Exception {
		server.op("Alice");
		Player alice = join("Alice");
		Player bob = join("Bob");
		// Creating the Validator runs its check straight away. On this server the plugin ends up
		// disabled.
		new Validator(plugin);
		assertFalse(plugin.isEnabled());
		String ended = "§9[§fAutismChat§9] §cThe plugin trial has ended! The plugin is now disabled!";
		assertEquals(ended, last(alice));
		// Only the op, Alice, is told that the trial has ended.
		assertNotEquals(ended, last(bob));
		assertTrue(consoleText().contains("The plugin trial has ran out! Please purchase the plugin!"));
		type(alice, "/red");
		// Once the plugin is disabled, the server treats its commands as unknown.
		assertTrue(last(alice).startsWith("Unknown command"));
	}
}
