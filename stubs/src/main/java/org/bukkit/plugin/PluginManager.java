// Stand-in for the Bukkit API, not Bukkit itself: loads and enables plug-ins, keeps their commands
// and permission defaults, and hands events to their @EventHandler methods.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * In Bukkit, PluginManager is an interface, and enabling or disabling a plug-in fires events,
 * which this class never does.
 */
public class PluginManager {
	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Object> permissionDefaults = new HashMap<String, Object>();
	private final List<RegisteredHandler> handlers = new ArrayList<RegisteredHandler>();

	private static class RegisteredHandler {
		Plugin plugin;
		Listener listener;
		Method method;
		EventHandler annotation;
	}

	/** Finds the plug-in's own classes in its jar or folder before the server's, as each plug-in has its own loader. */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] { url }, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					try {
						loaded = findClass(name);
					} catch (ClassNotFoundException ex) {
						loaded = super.loadClass(name, resolve);
					}
				}
				return loaded;
			}
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads the plug-in in a jar, or in a classes folder, from its plugin.yml; its data folder is plugins/NAME. */
	public JavaPlugin loadPlugin(File file) throws Exception {
		// Bukkit's loadPlugin takes only files that its loaders accept, such as jars, returns null
		// for others and checks dependencies, while this one takes a classes folder too and checks
		// none.
		PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
		PluginDescriptionFile description;
		InputStream in = loader.findResource("plugin.yml").openStream();
		try {
			description = new PluginDescriptionFile(in);
		} finally {
			in.close();
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(server, description, new File(server.getFolder(), "plugins/" + description.getName()),
				logger(description.getName()));
		for (String command : description.getCommands()) {
			commands.put(command.toLowerCase(), new PluginCommand(command, plugin));
		}
		permissionDefaults.putAll(description.getPermissionDefaults());
		plugins.add(plugin);
		return plugin;
	}

	private Logger logger(final String name) {
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				String level = record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ";
				String thrown = record.getThrown() == null ? "" : " " + record.getThrown();
				server.log("[" + name + "] " + level + record.getMessage() + thrown);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return logger;
	}

	public void enablePlugin(Plugin plugin) {
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable ex) {
			server.log("[Server] Error enabling " + plugin.getName() + ": " + ex);
			disablePlugin(plugin);
		}
	}

	/** Runs onDisable, then drops the plug-in's listeners and tasks. */
	public void disablePlugin(Plugin plugin) {
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		if (javaPlugin.isEnabled()) {
			try {
				javaPlugin.setEnabled(false);
			} catch (Throwable ex) {
				server.log("[Server] Error disabling " + plugin.getName() + ": " + ex);
			}
		}
		for (Iterator<RegisteredHandler> it = handlers.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
		server.getScheduler().cancelTasks(plugin);
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : new ArrayList<JavaPlugin>(plugins)) {
			disablePlugin(plugin);
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Object getPermissionDefault(String node) {
		return permissionDefaults.get(node);
	}

	/** Collects the listener's public @EventHandler methods that take one event. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Bukkit also finds non-public handlers and throws IllegalPluginAccessException when the
		// plug-in is not enabled, while this sees only public methods and checks no state.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				RegisteredHandler handler = new RegisteredHandler();
				handler.plugin = plugin;
				handler.listener = listener;
				handler.method = method;
				handler.annotation = annotation;
				handlers.add(handler);
			}
		}
	}

	/** Runs each handler whose parameter takes the event, from LOWEST to MONITOR priority. */
	public void callEvent(Event event) {
		List<RegisteredHandler> called = new ArrayList<RegisteredHandler>();
		for (RegisteredHandler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				called.add(handler);
			}
		}
		Collections.sort(called, new Comparator<RegisteredHandler>() {
			public int compare(RegisteredHandler a, RegisteredHandler b) {
				return a.annotation.priority().compareTo(b.annotation.priority());
			}
		});
		// Cancelled events still reach every handler here, while Bukkit skips handlers marked
		// ignoreCancelled.
		for (RegisteredHandler handler : called) {
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException ex) {
				server.log("[Server] Could not pass " + event.getClass().getSimpleName() + " to "
						+ handler.plugin.getName() + ": " + ex.getCause());
			} catch (IllegalAccessException ex) {
				server.log("[Server] Could not pass " + event.getClass().getSimpleName() + ": " + ex);
			}
		}
	}
}
