/*
 * Starts a delayed teleport when a player puts on, as a helmet, a player head whose second lore
 * line names an online player who carries a head naming the wearer. Each countdown is two
 * scheduler tasks kept per traveler UUID in two maps. A one-shot timer teleports after
 * teleportDelay ticks and spends one durability point of the worn head. A repeating check draws
 * particles and cancels both tasks if the traveler strays more than 2 blocks. Any later helmet
 * change cancels a pending pair, so the head must stay on for the whole countdown.
 */
package com.SyreVik;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import z_Utilities.ArmorEquipEvent;
import z_Utilities.ArmorType;
import z_Utilities.GenericUtilities;
import z_Utilities.ParticleEffectSpawner;

public class PlayerHeadTp {

	static Random random = new Random(); // Initialize Random class once
	static SyreVikPlugin syreVikPlugin; // To be set in main class
	/**
	 * 100 ticks is 5 seconds at the normal 20 ticks per second; it also sets how long the slowness
	 * effects last, so they end with the countdown.
	 */
	static int teleportDelay = 100; // ticks Delay before teleporting
	
   	/**
   	 * Holds the pending one-shot teleport task for each traveling player.
   	 */
   	private static Map<UUID, BukkitTask> playerTeleportTimers = new HashMap<UUID, BukkitTask>();
   	/**
   	 * Holds the repeating movement-check task for each traveling player; every path that cancels
   	 * one task also cancels its partner in the other map.
   	 */
   	private static Map<UUID, BukkitTask> playerTeleportMoveChecks = new HashMap<UUID, BukkitTask>();
   	
   	static void checkEvent(ArmorEquipEvent e) { // Start a head teleport when a named player head is equipped
														
		if (e.getType() == ArmorType.HELMET) { // Check only for helmet equipment changes
			// Any helmet change ends a head teleport still pending, so one fires only while its head is worn.
			UUID uuid = e.getPlayer().getUniqueId();
			if (playerTeleportTimers.containsKey(uuid)) playerTeleportTimers.remove(uuid).cancel();
			if (playerTeleportMoveChecks.containsKey(uuid)) playerTeleportMoveChecks.remove(uuid).cancel();
			
			if (!(GenericUtilities.isAirOrNull(e.getNewArmorPiece())) && e.getNewArmorPiece().getType() == Material.PLAYER_HEAD) { // Equipping a PlayerHead
				ItemStack tpToHead = e.getNewArmorPiece();
				// Index 1 is the target's name, in the lore layout RecipeHandler writes:
				// instruction, colored name, durability. The size check guards get(1).
				if (tpToHead.getItemMeta().hasLore() && tpToHead.getItemMeta().getLore().size() > 1) { // Attempting to tp to player
				String tpToPlayerName = tpToHead.getItemMeta().getLore().get(1);
				// Lore names carry a color prefix, so it is stripped before comparing with plain
				// player names; the colored form is kept for the failure message.
				String tpToPlayerNamePlain = ChatColor.stripColor(tpToPlayerName);
				boolean teleported = false;
					for (Player tpToPlayer : Bukkit.getOnlinePlayers()) {
						if (tpToPlayer.getName().equals(tpToPlayerNamePlain)) { // Check if the tpToPlayer is online
							// getContents returns empty slots as null, hence the null check below.
							for (ItemStack invItem : tpToPlayer.getInventory().getContents()) { // If online, check their inventory contents
								if (invItem != null) {
									if (invItem.getType() == Material.PLAYER_HEAD) { // Having a PlayerHead in inventory
										if (invItem.getItemMeta().hasLore()) {
											List<String> lore = invItem.getItemMeta().getLore();
											if (invItem.getItemMeta().getLore().size() > 1) { // Has noted first player name in head
												String tpFromName = lore.get(1); 
												// Consent is mutual: if A wears a head naming B, B
												// must carry a head naming A.
												if (e.getPlayer().getName().equals(ChatColor.stripColor(tpFromName))) { // Equipping player is noted
	
													e.getPlayer().sendMessage("Teleport to " + tpToPlayer.getName() + " beginning. You feel odd. Try to hold still.");
													tpToPlayer.sendMessage(e.getPlayer().getName() + " is teleporting to you.");	
													
													// The target's location is captured now, so the
													// traveler lands where the target stood at the
													// start, even if the target moves later.
													playerTeleportTimers.put(e.getPlayer().getUniqueId(), teleportTimer(e.getPlayer(), tpToPlayer.getLocation(), tpToPlayer.getName()));
													playerTeleportMoveChecks.put(e.getPlayer().getUniqueId(), teleportMoveCheck(e.getPlayer(), e.getPlayer().getLocation(), tpToPlayer.getLocation()));
													// Amplifier 1 is level II; false, false means not
													// ambient and no particles.
													e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.SLOW, teleportDelay, 1, false, false));
													e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, teleportDelay, 1, false, false));
													teleported = true;
													break;
												}
												
											}
										}
										
									}
								}
								
							}
							// The inner break leaves only the inventory loop; this one stops the
							// scan of online players.
							if (teleported) break; // no need to keep checking more players
							 
						}
						
					}
					if (teleported == false) {
						e.getPlayer().sendMessage(tpToPlayerName + " must carry your head in their inventory for you to teleport to them.");
					}
				}
						
			}
		}	
	}
   	
   	/**
   	 * Runs once after teleportDelay ticks. The move-check entry it cancels is present, because
   	 * every path that removes that entry also cancels this task.
   	 */
   	public static BukkitTask teleportTimer(Player p, Location toPlayerLocation, String toPlayerName) {
   		return new BukkitRunnable() {
   			@Override
   			public void run() {
   				p.sendMessage("Teleporting to " + toPlayerName);
   				p.teleport(toPlayerLocation); 
   				// Spends durability after the move, from the helmet worn now, which is still the
   				// head since a helmet change would have cancelled this task.
   				headTeleportUsage(p);
   				playerTeleportMoveChecks.get(p.getUniqueId()).cancel();
   				playerTeleportMoveChecks.remove(p.getUniqueId());
				ParticleEffectSpawner.particleEffectAtLocation_Directional(toPlayerLocation, Particle.SMOKE_LARGE, 5*2, 3, 2, 0.0, 2, 100, 2, 100);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(toPlayerLocation, Particle.PORTAL, 15*2, 2, 2, 0.0, 2, 200, 2, 200);
				   				
   			}
   		}.runTaskLater(syreVikPlugin, teleportDelay);	
   	}

	/**
	 * Runs every 5 ticks from the next tick on. It shows particles at both ends, and beyond 2
	 * blocks from the start it cancels and unmaps both tasks.
	 */
	public static BukkitTask teleportMoveCheck(Player p, Location startLocation, Location toLocation) {
		return new BukkitRunnable() {
			@Override
			public void run() {
				ParticleEffectSpawner.particleEffectAtLocation_Directional(p.getLocation(), Particle.SMOKE_LARGE, 30, 3, 2, 0.0, 200, 1, 20, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(p.getLocation(), Particle.PORTAL, 10, 2, 2, 0.0, 2, 200, 2, 200);
						
				ParticleEffectSpawner.particleEffectAtLocation_Directional(toLocation, Particle.SMOKE_LARGE, 30, 3, 2, 0.0, 200, 1, 20, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(toLocation, Particle.PORTAL, 10, 2, 2, 0.0, 2, 200, 2, 200);
				
				// The distance is straight-line in 3D, so a fall or jump of more than 2 blocks
				// also cancels.
				if (startLocation.distance(p.getLocation()) > 2) {
					p.sendMessage("Teleport cancelled due to movement.");
					playerTeleportTimers.get(p.getUniqueId()).cancel();
					playerTeleportTimers.remove(p.getUniqueId());
					playerTeleportMoveChecks.get(p.getUniqueId()).cancel();
					playerTeleportMoveChecks.remove(p.getUniqueId());
				}
			}
		}.runTaskTimer(syreVikPlugin, 0L, 5L);
	}

	/**
	 * Finds the lore line holding "Durability: ", parses it as current/max, lowers current by one
	 * and writes the line back. At zero it replaces the helmet with air. For example, "Durability:
	 * 10/10" splits on the space into the prefix-bearing label and "10/10", then into 10 and 10,
	 * and becomes "Durability: 9/10"; a 1/1 head is removed.
	 */
	public static void headTeleportUsage(Player p) {
		ItemStack helmet = p.getInventory().getHelmet();
		if (helmet != null && helmet.getType() == Material.PLAYER_HEAD && helmet.hasItemMeta()) {
			ItemMeta headMeta = helmet.getItemMeta();
			if (headMeta.hasLore()) {
				List<String> loreList = headMeta.getLore();
				for (int i = 0; i < headMeta.getLore().size(); i++ ) {
					String lore = headMeta.getLore().get(i);
					
					if (lore.contains("Durability: ")) {
						String[] parseForDurability = lore.split("\\ ");
						if (parseForDurability.length > 0) {
							String[] remainingDurability = parseForDurability[1].split("\\/");
							if (remainingDurability.length >= 0) {
								int dur = Integer.parseInt(remainingDurability[0]);
								int maxDur = Integer.parseInt(remainingDurability[1]);
								dur--;
								if (dur <= 0) {
									p.getInventory().setHelmet(new ItemStack(Material.AIR)); // Durability used up, delete it.
									return;
								}
								// Clamps a current value that the lore records above its maximum.
								if (dur > maxDur) dur = maxDur;
								
								String newLore = ChatColor.DARK_GRAY + "Durability: " + dur + "/" + maxDur;
								loreList.set(i, newLore);
								// getItemMeta hands back a copy, so the edited meta must be set
								// back on the item for the change to stick.
								headMeta.setLore(loreList);
								helmet.setItemMeta(headMeta);
				    		} 
						} else {
							Bukkit.broadcastMessage("PlayerHeadTp.headTeleportUsage: PLAYER_HEAD durability, something went wrong");
						}
					}
				}
				
				
			}
			
		}
		
	}
	
  
}
