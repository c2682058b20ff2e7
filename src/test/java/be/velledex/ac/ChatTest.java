package be.velledex.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ChatTest extends PluginTestCase {

	@Test
	void chatIsFormattedForEachReceiver() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol");
		// Alice allows pvp with Bob only, so Bob alone sees her name as §f§l: white, then bold.
		type(alice, "/pvp bob on");
		type(carol, "/globalchat off");
		// Carol switched global chat off, so her message count must not change when Alice speaks.
		int carolBefore = carol.getMessages().size();
		type(alice, "hello there");
		assertEquals("<§fAlice§r> hello there", last(alice));
		assertEquals("<§f§lAlice§r> hello there", last(bob));
		assertEquals(carolBefore, carol.getMessages().size());

		// Carol speaking turns her global chat back on. The confirmation arrives just before her
		// own chat line, so it is second from last.
		type(carol, "back");
		List<String> received = carol.getMessages();
		assertEquals(GOOD + "Global chat has been turned §aon§8.", received.get(received.size() - 2));
		assertEquals("<§fCarol§r> back", last(carol));
		assertEquals("<§fCarol§r> back", last(bob));
	}

	@Test
	void globalChatCommandsSwitchAndSend() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		type(bob, "/globalchat off");
		assertEquals(GOOD + "Global chat has been turned §coff§8.", last(bob));
		type(bob, "/globalchat");
		assertEquals(GOOD + "Global chat has been turned §aon§8.", last(bob));
		type(bob, "/globalchat");
		assertEquals(GOOD + "Global chat has been turned §coff§8.", last(bob));

		type(alice, "/red");
		// Text after /globalchat is sent as chat in Alice's global colour, §c for red. Her plain
		// chat line further down shows white to herself.
		type(alice, "/globalchat hi all");
		assertEquals("<§cAlice§r> hi all", last(alice));
		// Bob's global chat is off, so he gets nothing, and his last line is still the off
		// confirmation.
		assertEquals(GOOD + "Global chat has been turned §coff§8.", last(bob));
		type(alice, "again");
		assertEquals("<§fAlice§r> again", last(alice));

		// /global with text sends it and turns global chat back on. The chat line comes before the
		// confirmation.
		type(bob, "/global I am back");
		assertEquals("<§fBob§r> I am back", last(alice));
		assertEquals("<§fBob§r> I am back", bob.getMessages().get(bob.getMessages().size() - 2));
		assertEquals(GOOD + "Global chat has been turned §aon§8.", last(bob));
	}

	@Test
	void privateMessagesReachBothSidesOnly() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol");
		type(alice, "/msg Bob hi there");
		assertEquals("§7(To Bob):§f hi there", last(alice));
		assertEquals("§7(From Alice):§f hi there", last(bob));
		// Carol's one line is the welcome from her first join, so she saw nothing of the private
		// message.
		assertEquals(1, carol.getMessages().size());
		type(alice, "/msg Dave hi");
		assertEquals(BAD + "§7Dave§8 is not a valid player!", refusal(alice, "msg"));
	}

	@Test
	void redRefusesMessagesAndMessagingRedTurnsWhite() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		// Bob marks Alice red, which blocks her messages to him.
		type(bob, "/red alice");
		type(alice, "/msg bob hi");
		assertEquals(BAD + "Bob is not accepting any messages!", last(alice));
		// Bob is not told of the refused message; his last line is still his own status
		// confirmation.
		assertEquals(GOOD + "§8Status §cRED§8 set for player §7Alice§8.", last(bob));

		type(bob, "/msg alice sorry");
		// Bob messaging Alice, whom he marked red, lifts the block with a warning. That warning is
		// his third line, after the welcome and the red confirmation.
		assertEquals(GOOD + "§8Warning: Now allowing messages from and to §7Alice", bob.getMessages().get(2));
		assertEquals("§7(From Bob):§f sorry", last(alice));
		type(alice, "/msg bob ok");
		assertEquals("§7(From Alice):§f ok", last(bob));
	}

	@Test
	void msgNameLocksTheChannelUntilUnlocked() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol");
		// A name with no text locks Alice's plain chat to Bob until /msg alone or /global unlocks
		// it.
		type(alice, "/msg bob");
		assertEquals(GOOD + "Private messaging to §7Bob§8 locked.", last(alice));
		type(alice, "psst");
		assertEquals("§7(From Alice):§f psst", last(bob));
		assertEquals(1, carol.getMessages().size());
		type(alice, "/msg");
		assertEquals(GOOD + "Private messaging to §7Bob§8 unlocked.", last(alice));
		type(alice, "open");
		assertEquals("<§fAlice§r> open", last(carol));

		type(alice, "/msg bob");
		type(alice, "/global");
		assertEquals(GOOD + "Private messaging to §7Bob§8 unlocked.", last(alice));
		type(alice, "again");
		assertEquals("<§fAlice§r> again", last(carol));
	}

	@Test
	void replyAnswersTheLastSender() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player carol = join("Carol");
		type(alice, "/msg Bob hi");
		type(bob, "/r hey you");
		assertEquals("§7(From Bob):§f hey you", last(alice));
		assertEquals("§7(To Alice):§f hey you", last(bob));
		// /r with no text is refused and answered with its usage.
		type(bob, "/r");
		assertEquals(BAD + "§cInvalid arguments: /r §oYour message.", refusal(bob, "r"));
		// Carol has received no private message, so /r has no one to answer.
		type(carol, "/r hello");
		assertEquals(BAD + "You have not received any private message!", refusal(carol, "r"));
	}
}
