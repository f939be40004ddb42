/*
 * Holds one player's state: the player, the plugin handle, three home locations and a
 * pending-teleport flag; the constructor fills only the first two.
 */
package com.SyreVik;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerData {

	// Framework
	SyreVikPlugin syreVikPlugin;
	Random random = new Random();
	
	// Player information
	Player player;
	Location home1;
	Location home2;
	Location home3;
	boolean teleportsPending = false;
	
	PlayerData(Player p, SyreVikPlugin pluginHandle) {
		
		// setup
		syreVikPlugin = pluginHandle;
		player = p;
	}

}
