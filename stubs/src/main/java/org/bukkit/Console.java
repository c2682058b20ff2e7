// Stand-in for a Bukkit server's console, not Bukkit or CraftBukkit: started in a run folder, it loads
// plugins/*.jar and plays the players from the lines on standard input, 20 ticks after each line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.entity.Player;

public class Console {
	private static final String USAGE = "Lines: join NAME, quit NAME, op NAME, chat NAME TEXT, /COMMAND ARGS, "
			+ "hit A B, shoot A B, tab NAME, tags NAME, stop";

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(new File("."), out);
		server.loadPlugins();
		out.println("[Server] Ready. " + USAGE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (server.isRunning() && (line = in.readLine()) != null) {
			try {
				run(server, line.trim());
			} catch (IllegalArgumentException ex) {
				out.println("[Server] " + ex.getMessage());
			} catch (RuntimeException ex) {
				out.println("[Server] " + USAGE);
			}
			server.tick(20);
		}
		if (server.isRunning()) {
			server.stop();
		}
	}

	static void run(Server server, String line) {
		if (line.startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			return;
		}
		String[] words = line.split(" ", 3);
		if (words[0].equals("join")) {
			server.join(words[1]);
		} else if (words[0].equals("quit")) {
			server.quit(online(server, words[1]));
		} else if (words[0].equals("op")) {
			server.op(words[1]);
		} else if (words[0].equals("chat")) {
			server.chat(online(server, words[1]), words[2]);
		} else if (words[0].equals("hit") || words[0].equals("shoot")) {
			Player damager = online(server, words[1]);
			Player victim = online(server, words[2]);
			boolean through = words[0].equals("hit") ? server.hit(damager, victim) : server.shoot(damager, victim);
			server.log("[Server] " + line + ": " + (through ? "damage went through" : "cancelled"));
		} else if (words[0].equals("tab")) {
			Player viewer = online(server, words[1]);
			server.log("[Server] Tab list of " + viewer.getName() + ": " + server.getTabList(viewer));
		} else if (words[0].equals("tags")) {
			Player viewer = online(server, words[1]);
			server.log("[Server] Name tags " + viewer.getName() + " sees: " + viewer.getNameTags());
		} else if (words[0].equals("stop")) {
			server.stop();
		} else if (!line.isEmpty()) {
			server.log("[Server] " + USAGE);
		}
	}

	private static Player online(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}
}
