/*
 * Checks how a player's statuses show. A global status colours the name for everyone, and a
 * per-player one only for that viewer, both in chat and on name tags. Name tags and the tab list
 * also mark global chat off and pvp, unless the config switches those marks off. Applying a status
 * to yourself is refused.
 */
package be.velledex.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StatusTest extends PluginTestCase {

	@Test
	void statusColoursChatAndNameTags() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol");
		type(alice, "/red");
		assertEquals(GOOD + "§8Status §cRED §8 set as global status.", last(alice));
		type(alice, "/green bob");
		assertEquals(GOOD + "§8Status §aGREEN§8 set for player §7Bob§8.", last(alice));
		type(alice, "hi");
		// Bob sees Alice green, as set for him; Carol sees her global red.
		assertEquals("<§aAlice§r> hi", last(bob));
		assertEquals("<§cAlice§r> hi", last(carol));
		assertEquals("§aAlice", bob.getNameTags().get("Alice"));
		assertEquals("§cAlice", carol.getNameTags().get("Alice"));

		type(alice, "/white");
		assertEquals(GOOD + "§8Status §fWHITE §8 set as global status.", last(alice));
		// White puts no code on the tag, and Bob's green for Alice stays.
		assertEquals("Alice", carol.getNameTags().get("Alice"));
		assertEquals("§aAlice", bob.getNameTags().get("Alice"));
	}

	@Test
	void statusTowardYourselfIsRefused() {
		Player alice = join("Alice");
		// ALICE matches Alice regardless of case, and she stays white in her own chat.
		type(alice, "/red ALICE");
		assertEquals("§cYou can not apply a color to yourself!", refusal(alice, "red"));
		type(alice, "hi");
		assertEquals("<§fAlice§r> hi", last(alice));
	}

	@Test
	void nameTagsMarkChatAndPvpUnlessSwitchedOff() throws Exception {
		Player alice = join("Alice");
		Player bob = join("Bob");
		type(alice, "/red");
		type(alice, "/globalchat off");
		type(alice, "/pvp bob on");
		// The marks are §c for red, §m for global chat off and §l for pvp allowed with Bob. Bob
		// has set nothing, so his tag to Alice is bare.
		assertEquals("§c§m§lAlice", bob.getNameTags().get("Alice"));
		assertEquals("Bob", alice.getNameTags().get("Bob"));

		setConfig("format-tag.disable-color", true);
		setConfig("format-tag.disable-global", true);
		setConfig("format-tag.disable-pvp", true);
		reloadFromConsole();
		// Alice's tag is checked after a further /pvp command. With all three marks disabled, it
		// is the bare name.
		type(alice, "/pvp bob on");
		assertEquals("Alice", bob.getNameTags().get("Alice"));
	}

	@Test
	void tabListShowsEachViewerTheSameMarks() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol");
		type(alice, "/green");
		type(alice, "/red bob");
		type(bob, "/globalchat off");
		type(alice, "/pvp carol on");
		// Alice marked Bob red, so Bob sees her §c. Carol, with whom Alice allows pvp, sees her
		// green and bold. Bob's global chat is off, so his name is struck through for both
		// viewers.
		assertEquals(Arrays.asList("§cAlice", "§f§mBob", "§fCarol"), server.getTabList(bob));
		assertEquals(Arrays.asList("§a§lAlice", "§f§mBob", "§fCarol"), server.getTabList(carol));
	}
}
