/*
 * Routes three command labels from player senders to handlers that either set the shared spawn
 * point or answer a pending teleport request. The spawn handler saves the sender's location to the
 * plugin config as one comma-joined string and also puts it in the static spawnLocation fields of
 * SpawnPort and TpGate. The accept and deny handlers look up the requester by target in
 * receivedTpRequests, remove that entry, and then start or cancel the teleport through TpGate.
 * syreVikPlugin must be assigned before a spawn is set, because saving goes through it.
 */
package com.SyreVik;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /setSyreVikSpawn, /tpAccept and /tpDeny for player senders only. Console and
 * command-block senders fall through silently.
 */
public class SyreVikCommands implements CommandExecutor {

	String commandChatName = ChatColor.BLUE +"";	
	Random random = new Random();
	Location spawnLocation;
	SyreVikPlugin syreVikPlugin;
	
	/**
	 * Keyed by the player who received the request, valued by the player who asked; as a map key,
	 * a target can hold at most one pending requester.
	 */
	Map<Player, Player> receivedTpRequests = new HashMap<Player, Player>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if (sender instanceof Player)	{	//command sender was a player
			
			Player player = (Player) sender;
			
			if (label.equalsIgnoreCase("setSyreVikSpawn") ) {
				setSpawnLocation(player, args);
			}
			
			if (label.equalsIgnoreCase("tpAccept") ) {
				tpAccept(player, args);
			}	
			
			if (label.equalsIgnoreCase("tpDeny") ) {
				tpDeny(player, args);
			}
		
		}	

		// Returns true for every sender and label, so Bukkit never shows the command's usage text.
		return true;
	}
	///////////////  SETSPAWNLOCATION //////////////////////////////
	public void setSpawnLocation(Player p, String[] args)	{
	
		// Non-operators get only the message; neither the config nor any stored location changes.
		if (!p.isOp() )	{
			p.sendMessage(commandChatName +"This is an operator level command.");
		}
		else	{
			p.sendMessage(commandChatName +"Teleporter Systems Spawn Point Set");
			Location loc = p.getLocation();

			TpGate.spawnLocation = loc;
			
			// Saved as "world,x,y,z,yaw,pitch", for example "world,10.5,64.0,-3.2,90.0,0.0";
			// SyreVikPlugin.loadConfigData splits on commas and reads fields 0 to 5 in this order.
			String location = loc.getWorld().getName() +","+ loc.getX() +","+ loc.getY() +","+ loc.getZ() +","+ loc.getYaw() +","+ loc.getPitch();
			syreVikPlugin.getConfig().set("SPAWN_POINT", location);
			syreVikPlugin.saveConfig();
			
			SpawnPort.spawnLocation = loc;
			TpGate.spawnLocation = loc;
		}
	}
	
	/////////////////////  TPACCEPT  ///////////////////////////////////////
	public void tpAccept(Player targetPlayer, String[] args)	{
		
		// A null result means this player has no entry, which both handlers report as no pending
		// request.
		Player requestingPlayer = receivedTpRequests.get(targetPlayer);
		
		if (requestingPlayer == null)	{
			targetPlayer.sendMessage(commandChatName +" No Pending Teleport Requests Found.");
		}
		else	{
			requestingPlayer.getPlayer().sendMessage(commandChatName +"You feel odd. Try to hold still!" + ChatColor.RED + " Teleporting "+ ChatColor.BLUE +"to "+ ChatColor.RED + targetPlayer.getName());
			
			// The entry is removed before the countdown starts, so a repeated /tpAccept finds
			// nothing and does not start a second teleport.
			receivedTpRequests.remove(targetPlayer);
			TpGate.beginTeleportCountdown( requestingPlayer, targetPlayer.getLocation());
		}
	}
	
	/////////////////////////  TPDENY  /////////////////////////////////////////
	public void tpDeny(Player player, String[] args)	{
		
		Player requestingPlayer = receivedTpRequests.get(player);
		
		if (requestingPlayer == null)	{
			player.sendMessage(commandChatName +" No Pending Teleport Requests Found.");
		}
		else	{
			player.sendMessage(commandChatName +" Teleportation request "+ ChatColor.RED + "denied.");
			
			requestingPlayer.sendMessage(commandChatName +" "+player.getName()+" has "+ ChatColor.RED + "denied "+ ChatColor.BLUE +"your request.");
			
			receivedTpRequests.remove(player);
			// Denying also stops any teleport TpGate is running for the requester.
			TpGate.cancelTeleport(requestingPlayer);
		}
	}
}
