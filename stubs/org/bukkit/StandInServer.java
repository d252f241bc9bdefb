/*
 * Stand-in for a Minecraft server, which no registry here serves: loads the plugin that plugin.yml names,
 * then plays players by typed lines until "stop" or the end of input:
 *   join NAME ADDRESS [op] | say NAME TEXT | move NAME | drop NAME | quit NAME | stop
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onLoad();
		plugin.onEnable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
			String[] words = line.split(" ", 3);
			String text = words.length > 2 ? words[2] : "";
			if (words[0].equals("join")) {
				String[] address = text.split(" ");
				Player player = new Player(words[1], new InetSocketAddress(InetAddress.getByName(address[0]), 0), address.length > 1 && address[1].equals("op"));
				Bukkit.players.put(words[1].toLowerCase(), player);
				call(new PlayerJoinEvent(player));
				continue;
			}
			// The name must match in full, ignoring case; Bukkit.getPlayer also matches an online
			// player by the start of their name.
			Player player = Bukkit.getPlayer(words[1]);
			if (player == null) {
				System.out.println(words[1] + " is not online");
			} else if (words[0].equals("say") && text.startsWith("/")) {
				if (call(new PlayerCommandPreprocessEvent(player, text))) {
					String[] command = text.substring(1).split(" ");
					PluginCommand executor = plugin.getCommand(command[0]);
					if (executor == null) {
						player.sendMessage("Unknown command");
					} else {
						// The executor's answer is dropped here; Bukkit's PluginCommand sends the
						// command's usage message when the executor returns false.
						executor.execute(player, command[0], Arrays.copyOfRange(command, 1, command.length));
					}
				}
			} else if (words[0].equals("say")) {
				// Chat listeners run here on the thread that reads input, in line order, while
				// Bukkit fires player chat asynchronously, off the main server thread.
				if (call(new AsyncPlayerChatEvent(player, text))) {
					System.out.println("<" + player.getName() + "> " + text);
				}
			} else if (words[0].equals("move")) {
				call(new PlayerMoveEvent(player));
			} else if (words[0].equals("drop")) {
				call(new PlayerDropItemEvent(player));
			} else if (words[0].equals("quit")) {
				call(new PlayerQuitEvent(player));
				Bukkit.players.remove(words[1].toLowerCase());
			}
		}
		plugin.onDisable();
	}

	/** Hands the event to the listeners; says so and answers false when one cancelled it. */
	private static boolean call(PlayerEvent event) throws ReflectiveOperationException {
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			System.out.println("cancelled: " + event.getClass().getSimpleName());
		}
		return !event.isCancelled();
	}
}
