/*
 * Plugin entry point that keeps the state shared by the command and the listeners, reached through
 * getInstance(). On enable it makes sure mp.yml exists with a "players" section and reads the
 * enabled flag and password from config.yml. It then publishes itself as the instance and
 * registers the command executor and six listeners. The unProtected list holds the players who are
 * locked, enabled decides whether joins can lock anyone, and password is what unlocks them.
 */
package fr.telviza.mineprotective;

import fr.telviza.mineprotective.commands.MineProtectiveCommand;
import fr.telviza.mineprotective.listener.Chat;
import fr.telviza.mineprotective.listener.Drop;
import fr.telviza.mineprotective.listener.PlayerDisconnect;
import fr.telviza.mineprotective.listener.PlayerJoin;
import fr.telviza.mineprotective.listener.PlayerMove;
import fr.telviza.mineprotective.listener.Preprocess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Locked players: PlayerJoin adds a player on an address mismatch, and Chat removes them after
	 * the right password. Matched by contains on live Player objects.
	 */
	public ArrayList<Player> unProtected = new ArrayList<Player>();
	/**
	 * Relative to the server's working directory; PlayerDisconnect builds the same path.
	 */
	public File mp = new File("plugins//MineProtective//mp.yml");
	public YamlConfiguration mpy;
	public boolean enabled;
	public boolean hightsecurity;
	public String password;
	/**
	 * Assigned in onEnable, so getInstance returns null until the plugin is enabled.
	 */
	static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
	public void onEnable(){
		// First run only: writing an empty "players" section lets PlayerDisconnect later call
		// getConfigurationSection("players"). IOExceptions are printed and startup continues.
		if (!mp.exists())
		{
			mp.getParentFile().mkdirs();
			try {
				mp.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mpy = YamlConfiguration.loadConfiguration(mp);
			mpy.createSection("players");
			try {
				mpy.save(mp);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		configLoader();
		// Set before the executor and listeners are registered, so every handler finds the
		// instance.
		instance = this;
		this.getCommand("mineprotective").setExecutor(new MineProtectiveCommand());
		Bukkit.getPluginManager().registerEvents(new PlayerJoin(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerDisconnect(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerMove(), this);
		Bukkit.getPluginManager().registerEvents(new Preprocess(), this);
		Bukkit.getPluginManager().registerEvents(new Drop(), this);
		Bukkit.getPluginManager().registerEvents(new Chat(), this);
		
	}
	
	public void onDisable(){
		System.out.println("******************* MineProtective *****************");
		System.out.println("Goodbye! MineProtective v0.1 by PlumeDev");
		System.out.println("****************************************************");
	}
	
	public void onLoad(){
		System.out.println("******************* MineProtective *****************");
		System.out.println("Loading...");
		System.out.println("****************************************************");
	}
	
	/**
	 * Both branches read the same keys; saveDefaultConfig first copies the bundled config.yml when
	 * the file is absent. Callers wanting fresh values must call reloadConfig beforehand, since
	 * getConfig caches.
	 */
	public void configLoader()
	 {
		  File f = new File("plugins//MineProtective//config.yml");
		  if(f.exists())
		  {
		    enabled = getConfig().getBoolean("enabled");
		    password = getConfig().getString("password");
		  }else {
			saveDefaultConfig();
		    enabled = getConfig().getBoolean("enabled");
		    password = getConfig().getString("password");
		  }
	 }


}
