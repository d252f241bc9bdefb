/*
 * Freezes listed, locked players by cancelling each move event until Chat removes them from
 * unProtected.
 */
package fr.telviza.mineprotective.listener;

import fr.telviza.mineprotective.Main;
import fr.telviza.mineprotective.utils.Manager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMove implements Listener {
	
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(Manager.containsMP(p)){
			if(Main.getInstance().unProtected.contains(p)){
				e.setCancelled(true);
			}
		}
	}

}
