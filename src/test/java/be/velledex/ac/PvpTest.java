/*
 * Checks that a hit or an arrow between two players goes through only when each allows pvp with
 * the other, globally or per player. It also checks that a bad state word, or naming yourself, is
 * refused.
 */
package be.velledex.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PvpTest extends PluginTestCase {

	@Test
	void damageGoesThroughOnlyWhenBothAllowPvp() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		assertFalse(server.hit(alice, bob));
		type(alice, "/pvp on");
		assertEquals(GOOD + "§8Now globally §aallowing§8 pvp!", last(alice));
		// Alice allowing pvp is not enough; Bob must allow it too.
		assertFalse(server.hit(alice, bob));
		type(bob, "/pvp alice on");
		assertEquals(GOOD + "Now §aallowing§8 pvp with §7Alice", last(bob));
		assertTrue(server.hit(alice, bob));
		assertTrue(server.shoot(bob, alice));

		// /pvp NAME with no state flips the setting for that player, here from on to off.
		type(bob, "/pvp alice");
		assertEquals(GOOD + "Now §cdenying§8 pvp with §7Alice", last(bob));
		assertFalse(server.shoot(alice, bob));
		// Bob now allows pvp globally but still denies it with Alice, so her hit is cancelled.
		type(bob, "/pvp");
		assertEquals(GOOD + "§8Now globally §aallowing§8 pvp!", last(bob));
		assertFalse(server.hit(alice, bob));
		type(bob, "/pvp alice on");
		type(alice, "/pvp off");
		assertFalse(server.hit(bob, alice));
	}

	@Test
	void anUnknownStateOrYourselfChangesNothing() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		type(alice, "/pvp on");
		type(bob, "/pvp alice on");
		type(bob, "/pvp alice maybe");
		assertEquals(BAD + "Invalid command usage: /pvp <player> on|off", refusal(bob, "pvp"));
		assertTrue(server.hit(alice, bob));
		// Names match regardless of case, so BOB is Bob himself.
		type(bob, "/pvp BOB off");
		assertEquals("§cYou can not enable pvp with yourself!", refusal(bob, "pvp"));
	}
}
