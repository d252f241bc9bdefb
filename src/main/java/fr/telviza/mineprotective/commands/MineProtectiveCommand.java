/*
 * Handles /mineprotective, for players only; console senders get true and nothing else. Every
 * branch first requires operator status. Two arguments add, remove or check a named online player
 * on Manager's list. One argument prints help, switches the shared enabled flag or reloads
 * config.yml into Main. Any other shape prints the help text.
 */
package fr.telviza.mineprotective.commands;

import fr.telviza.mineprotective.Main;
import fr.telviza.mineprotective.utils.Manager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MineProtectiveCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Returning true here means Bukkit sends the console no usage message.
		if(!(sender instanceof Player)){
			return true;
		}else{
			Player p = (Player)sender;
			if(args.length==2){
				if(!p.isOp()){
					p.sendMessage("§cCommand cancelled... You must to be OP");
				}else{
					if(args[0].equalsIgnoreCase("add")){
						// Returns null unless an online player matches the name, so offline
						// players can't be added, removed or checked.
						Player target = Bukkit.getPlayer(args[1]);
						if(target == null){
							p.sendMessage("§cThis player is offline");
						}else{
							// Guards against duplicates: adding a name already on the list only
							// sends an error.
							if(!Manager.containsMP(target)){
								Manager.addPlayer(target);
								p.sendMessage("§2" + target.getName() + " added to the MineProtective List!");
							}else{
								p.sendMessage("§cThis player is already in the MineProtective List!");
							}
						}
					}else{
						if(args[0].equalsIgnoreCase("remove")){
							Player target = Bukkit.getPlayer(args[1]);
							if(target == null){
								p.sendMessage("§cThis player is offline");
							}else{
								if(Manager.containsMP(target)){
									Manager.removePlayer(target);
									p.sendMessage("§2" + target.getName() + " removed from the MineProtective List!");
								}else{
									p.sendMessage("§cThis player is not in the MineProtective List!");
								}
							}
						}else{
							if(args[0].equalsIgnoreCase("check")){
								Player target = Bukkit.getPlayer(args[1]);
								if(target == null){
									p.sendMessage("§cThis player is offline");
								}else{
									if(Manager.containsMP(target)){
										// Hands both the sender and the target to Manager, which
										// produces the report.
										Manager.check(p, target);
									}else{
										p.sendMessage("§cThis player is not in the MineProtective List!");
									}
								}
							}else{
								// Two arguments with an unknown first word, for example "foo bar",
								// fall through to the help text.
								p.sendMessage("§2<--------§a[MineProtective]§2-------->");
								p.sendMessage("§2/mineprotective add <player> :§a Add a player in the MineProtective List!");
								p.sendMessage("§2/mineprotective remove <player> :§a Remove a player in the MineProtective List!");
								p.sendMessage("§2/mineprotective enable :§a Set the MineProtective security to on.");
								p.sendMessage("§2/mineprotective disable :§a Set the MineProtective security to off.");
							}
						}
					}
				}
			}else{
				if(args.length==1){
					if(!p.isOp()){
						p.sendMessage("§cCommand cancelled... You must to be OP");
					}else{
						if(args[0].equalsIgnoreCase("help")){
							p.sendMessage("§2<--------§a[MineProtective]§2-------->");
							p.sendMessage("§2/mineprotective add <player> :§a Add a player in the MineProtective List!");
							p.sendMessage("§2/mineprotective remove <player> :§a Remove a player in the MineProtective List!");
							p.sendMessage("§2/mineprotective enable :§a Set the MineProtective security to on.");
							p.sendMessage("§2/mineprotective disable :§a Set the MineProtective security to off.");
						}else{
							if(args[0].equalsIgnoreCase("enable")){
								if(Main.getInstance().enabled==false){
									// Only changes the in-memory flag; config.yml is not written,
									// so a later reload restores the file's value.
									Main.getInstance().enabled = true;
								}else{
									p.sendMessage("§cMineProtective is already enabled!");
								}
							}else{
								if(args[0].equalsIgnoreCase("disable")){
									// Only PlayerJoin reads this flag, so disabling stops new
									// locks but leaves players already in unProtected locked.
									if(Main.getInstance().enabled==true){
										Main.getInstance().enabled = false;
									}else{
										p.sendMessage("§cMineProtective is already disabled!");
									}
								}else{
									if(args[0].equalsIgnoreCase("reload")){
										// Must run before configLoader so getConfig re-reads the
										// file instead of returning the cached copy.
										Main.getInstance().reloadConfig();
										Main.getInstance().configLoader();
										p.sendMessage("§2Config reloaded!");
									}else{
										p.sendMessage("§2<--------§a[MineProtective]§2-------->");
										p.sendMessage("§2/mineprotective add <player> :§a Add a player in the MineProtective List!");
										p.sendMessage("§2/mineprotective remove <player> :§a Remove a player in the MineProtective List!");
										p.sendMessage("§2/mineprotective enable :§a Set the MineProtective security to on.");
										p.sendMessage("§2/mineprotective disable :§a Set the MineProtective security to off.");
									}
								}
							}
						}
					}
				}else{
					// Zero arguments, or three and more, only show help.
					if(!p.isOp()){
						p.sendMessage("§cCommand cancelled... You must to be OP");
					}else{
						p.sendMessage("§2<--------§a[MineProtective]§2-------->");
						p.sendMessage("§2/mineprotective add <player> :§a Add a player in the MineProtective List!");
						p.sendMessage("§2/mineprotective remove <player> :§a Remove a player in the MineProtective List!");
						p.sendMessage("§2/mineprotective enable :§a Set the MineProtective security to on.");
						p.sendMessage("§2/mineprotective disable :§a Set the MineProtective security to off.");
					}
				}
			}
		}
		// Every player path ends here; with false, Bukkit also sends the command's usage text if
		// plugin.yml defines one.
		return false;
	}


}
