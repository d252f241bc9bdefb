/* Stand-in for the Bukkit API, which no registry here serves: the server's players and plugin manager. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static final Map<String, Player> players = new HashMap<>();
	private static final PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * This stub matches the exact name only, unlike Bukkit, which also matches a name's prefix.
	 */
	public static Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
}
