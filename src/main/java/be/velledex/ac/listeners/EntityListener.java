/*
 * Cancels player-versus-player damage, including arrow hits, unless both players have pvp enabled
 * toward each other in their ACPlayer settings.
 */
package be.velledex.ac.listeners;

import be.velledex.ac.ACPlayer;
import be.velledex.ac.AutismChat;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityListener implements Listener {
	AutismChat plugin = null;

	/**
	 * EntityListener Constructor
	 * 
	 * @param plugin
	 */
	public EntityListener(AutismChat plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		Entity entity = event.getEntity();
		Object damager = event.getDamager();
		// Replacing an arrow with its shooter makes bow hits follow the same pvp rule as melee. An
		// arrow fired by a non-player, such as a dispenser, then fails the Player check and is
		// left alone.
		if (damager instanceof Arrow) {
			Arrow arrow = (Arrow) damager;
			damager = arrow.getShooter();
		}
		if ((entity instanceof Player) && (damager instanceof Player)) {
			Player player = (Player) entity;
			Player damagerPlayer = (Player) damager;
			ACPlayer acPlayer = plugin.getACPlayer(player);
			ACPlayer acDamager = plugin.getACPlayer(damagerPlayer);
			// The check needs consent from both sides: if either player denies pvp with the other,
			// the hit is cancelled.
			if ((!acPlayer.getPvp(damagerPlayer)) || (!acDamager.getPvp(player))) {
				event.setCancelled(true);
			}
		}
	}
}
