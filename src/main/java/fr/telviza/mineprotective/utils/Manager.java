/*
 * Keeps a per-player IP record in a YAML file, under a "players" section keyed by player name.
 * Each method reloads the file from disk, and the ones that change it save it back, so no state is
 * held in memory between calls. containsMP gates addPlayer, removePlayer and check, while saveIP
 * and getAdressIp need the player's section to exist already. Every method needs the "players"
 * section to be present in the file.
 */
package fr.telviza.mineprotective.utils;

import fr.telviza.mineprotective.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Manager {
	
	public static void addPlayer(Player p) {
		if(!containsMP(p)) {
			File mp = new File("plugins//MineProtective//mp.yml");	
			YamlConfiguration mpy = YamlConfiguration.loadConfiguration(mp);
			mpy.getConfigurationSection("players").createSection(p.getName()).set("ip", p.getAddress().getAddress().getHostAddress());
			try {
				mpy.save(Main.getInstance().mp);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			p.sendMessage("§cThis player is already in the MineProtective List!");
		}
	}
	public static void removePlayer(Player p) {
		if(containsMP(p)) {
			File mp = new File("plugins//MineProtective//mp.yml");	
			YamlConfiguration mpy = YamlConfiguration.loadConfiguration(mp);
			// Setting the key to null deletes the player's whole section.
			mpy.getConfigurationSection("players").set(p.getName(), null);
			try {
				mpy.save(mp);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			p.sendMessage("§cThis player is not in the MineProtective List!");
		}
	}
	public static boolean containsMP(Player p) {
		File mp = new File("plugins//MineProtective//mp.yml");	
		YamlConfiguration mpy = YamlConfiguration.loadConfiguration(mp);
		// True only when the name maps to a section, not to a plain value.
		if(mpy.getConfigurationSection("players").isConfigurationSection(p.getName())) {
			return true;
		}else {
			return false;
		}
	}
	
	public static void saveIP(Player p, String adress) {
		File mp = new File("plugins//MineProtective//mp.yml");	
		YamlConfiguration mpy = YamlConfiguration.loadConfiguration(mp);
		mpy.getConfigurationSection("players").getConfigurationSection(p.getName()).set("ip", adress);
		try {
			mpy.save(mp);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void check(Player sender, Player p) {
		if(containsMP(p)) {
			sender.sendMessage("§7"+p.getName()+" :");
			sender.sendMessage("§7Ip : "+getAdressIp(p));
		}else {
			sender.sendMessage("§cThis player is not in the MineProtective List!");
		}
	}
	public static String getAdressIp(Player p) {
		File mp = new File("plugins//MineProtective//mp.yml");	
		YamlConfiguration mpy = YamlConfiguration.loadConfiguration(mp);
		return mpy.getConfigurationSection("players").getConfigurationSection(p.getName()).getString("ip");
	}
	
	
	/**
	 * Only sends the prompt; no chat input is read here.
	 */
	public static void openSchema(Player p) {
		p.sendMessage("§6Type the MineProtective password in the chat to unlock!");
	}

	
}
