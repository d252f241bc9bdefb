/*
 * Takes the unlock password from chat: a listed, locked player who types exactly the configured
 * password is unlocked. Every message from a locked player is cancelled, so none reach other
 * players.
 */
package fr.telviza.mineprotective.listener;

import fr.telviza.mineprotective.Main;
import fr.telviza.mineprotective.utils.Manager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		if(Manager.containsMP(p)){
			if(Main.getInstance().unProtected.contains(p)){
				// Exact, case-sensitive match: with password "abc", "ABC" or " abc" stays locked.
				if(e.getMessage().equals(Main.getInstance().password)){
					Main.getInstance().unProtected.remove(p);
					p.sendMessage("§6Unlocked!");
					e.setCancelled(true);
				}else{
					if(!e.getMessage().equals(Main.getInstance().password)){
						e.setCancelled(true);
					}
				}
			}
		}
	}
}
