/*
 * On join, while protection is enabled, locks a listed player whose current IP differs from the
 * one Manager holds, then calls Manager.openSchema.
 */
package fr.telviza.mineprotective.listener;

import fr.telviza.mineprotective.Main;
import fr.telviza.mineprotective.utils.Manager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(Main.getInstance().enabled){
			if(Manager.containsMP(p)){
				String adress = p.getAddress().getAddress().getHostAddress();
				if(!adress.equals(Manager.getAdressIp(p))){
					Main.getInstance().unProtected.add(p);
					Manager.openSchema(p);
					p.sendMessage("§cProtection now activated");
				}
			}
		}
	}
}
