// Stand-in for the Bukkit API, not Bukkit itself: runs tasks when the stand-in Server ticks, with
// no threads, so "asynchronous" tasks run on the ticking thread too.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick = 0;

	private static class Task {
		Plugin plugin;
		Runnable runnable;
		long due;
		/** Ticks between runs; below 1 runs once. */
		long period;
	}

	public void runTask(Plugin plugin, Runnable runnable) {
		schedule(plugin, runnable, 1, 0);
	}

	public void runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		schedule(plugin, runnable, delay, 0);
	}

	public void runTaskTimerAsynchronously(Plugin plugin, Runnable runnable, long delay, long period) {
		schedule(plugin, runnable, delay, period);
	}

	/** A delay below one tick runs at the next tick. */
	private void schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.due = currentTick + Math.max(1, delay);
		task.period = period;
		tasks.add(task);
	}

	public void cancelTasks(Plugin plugin) {
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
	}

	/** Advances one tick and runs the tasks that fall due, in the order they were scheduled. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.due <= currentTick && tasks.contains(task)) {
				if (task.period < 1) {
					tasks.remove(task);
				} else {
					task.due += task.period;
				}
				task.runnable.run();
			}
		}
	}
}
