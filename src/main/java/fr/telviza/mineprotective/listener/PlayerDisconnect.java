/*
 * On quit, saves the player's current IP under players.<name>.ip in mp.yml. Only listed players
 * who are not locked are saved, so a session that never gave the password leaves the stored
 * address unchanged.
 */
package fr.telviza.mineprotective.listener;

import fr.telviza.mineprotective.Main;
import fr.telviza.mineprotective.utils.Manager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerDisconnect implements Listener {
	
	@EventHandler
	public void onDisconnect(PlayerQuitEvent e){
		Player p = e.getPlayer();
		if(Manager.containsMP(p)){
			if(!Main.getInstance().unProtected.contains(p)){
				File mp = new File("plugins//MineProtective//mp.yml");
				// Re-read from disk on every quit, so the save below keeps entries written since
				// startup.
				YamlConfiguration mpy = YamlConfiguration.loadConfiguration(mp);
				// createSection replaces any existing section for this name, dropping its other
				// keys.
				mpy.getConfigurationSection("players").createSection(p.getName()).set("ip", p.getAddress().getAddress().getHostAddress());
				try {
					// Main's mp points to the same path loaded above.
					mpy.save(Main.getInstance().mp);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
			}
		}
	}

}
