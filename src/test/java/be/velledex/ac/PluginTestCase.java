package be.velledex.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary run folder and loads the plug-in from target/classes,
 * as the server loads a jar from plugins/.
 */
abstract class PluginTestCase {
	static final String GOOD = "§6[§9AutismChat§6] §8";
	static final String BAD = "§6[§cAutismChat§6] §c";

	@TempDir
	File folder;
	ByteArrayOutputStream console = new ByteArrayOutputStream();
	Server server;
	JavaPlugin plugin;

	@BeforeEach
	void startServer() throws Exception {
		server = new Server(folder, new PrintStream(console, true, "UTF-8"));
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}

	/** Stops the server and starts a new one on the same run folder. */
	void restart() throws Exception {
		stopServer();
		startServer();
	}

	Player join(String name) {
		Player player = server.join(name);
		server.tick(20);
		return player;
	}

	/** The player types the line, then a second of game time passes. */
	void type(Player player, String line) {
		server.chat(player, line);
		server.tick(20);
	}

	String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** The answer to a refused command, which the server follows with the command's usage. */
	String refusal(Player player, String command) {
		List<String> messages = player.getMessages();
		assertEquals("/" + command, messages.get(messages.size() - 1));
		return messages.get(messages.size() - 2);
	}

	String consoleText() throws Exception {
		return console.toString("UTF-8");
	}

	/** Changes a setting in the data folder's config.yml; a reload reads it. */
	void setConfig(String path, Object value) throws Exception {
		File file = new File(plugin.getDataFolder(), "config.yml");
		YamlConfiguration config = new YamlConfiguration();
		config.load(file);
		config.set(path, value);
		config.save(file);
	}

	void reloadFromConsole() {
		server.dispatchCommand(server.getConsoleSender(), "autismchat reload");
	}
}
