/*
 * Sends a player to spawnLocation after they step on a light weighted pressure plate that sits on
 * a pillar structure. The plate must rest on glass, and below it must be a 3x3 grid of pillars,
 * each redstone, lapis, then glass from the bottom up. A countdown pairs a one-shot teleport task
 * with a 5-tick movement check, both stored per UUID, while PlayerData.teleportsPending blocks a
 * second start. On arrival a small armor stand flies off from the old position trailing particles
 * for 2 seconds and is then removed. Nothing starts unless addPlayer has stored the player's
 * PlayerData.
 */
package com.SyreVik;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

import z_Utilities.BlockCategory;
import z_Utilities.ParticleEffectSpawner;

public class SpawnPort {
	 
	static Random random = new Random();
	static SyreVikPlugin syreVikPlugin; // To be set in main class
	static Location spawnLocation; // To be set in main class
	
	/**
	 * 100 ticks is 5 seconds at 20 ticks per second.
	 */
	static int teleportDelay = 100; // ticks Time before teleporting to spawn
	
   	/**
   	 * Keyed by player UUID; package-visible, and cleared by the timer itself, the move check and
   	 * cancelTeleport.
   	 */
   	static Map<UUID, BukkitTask> playerTeleportTimers = new HashMap<UUID, BukkitTask>();
   	static Map<UUID, BukkitTask> playerTeleportMoveChecks = new HashMap<UUID, BukkitTask>();

	private static Map<UUID, PlayerData> playerData = new HashMap<UUID, PlayerData>(); // Player data for every player
	
   	public static void checkEvent(PlayerInteractEvent e) { // Check for a spawn teleporter structure under a stepped-on pressure plate
		PlayerData pd = getPlayerData(e.getPlayer());
		if (pd==null) return;
		// The flag is set in beginTeleportCountdown and cleared when the teleport fires or is
		// cancelled, or by playerTeleported.
		if (pd.teleportsPending) return; // Do not allow another teleport during a pending teleport
		if (e.getClickedBlock() != null) {
			// PHYSICAL is the action for stepping on a plate, so right-clicking one does not
			// trigger this.
			if (e.getAction() == Action.PHYSICAL) { // Organically triggered by entity by pressure plate only			
				if (e.getClickedBlock().getType() == Material.LIGHT_WEIGHTED_PRESSURE_PLATE) { // Check that there is pressure plate of light weight (Just gold for now)
					if (spawnLocation == null) { // If there is no spawn position to travel to
						Bukkit.getConsoleSender().sendMessage(syreVikPlugin.commandChatName + "There is no Spawn");
						e.getPlayer().sendMessage(syreVikPlugin.commandChatName + "Do not try to warp to Spawn, that's impossible. Instead, only try to realize the truth, there is no Spawn.");
						return;
					}
					
					// getLocation gives a new Location, so moving l around does not change the
					// block.
					Location l = e.getClickedBlock().getLocation(); // For moving around the below layer to find code
					l.add(0, -1, 0); // Block under the plate must be glass
					if (!BlockCategory.check(l.getBlock(), BlockCategory.GLASS_BLOCK)) return;
					// With the plate at height y, l now sits at y-3, one block west and north of
					// the plate. Each pillar is redstone at y-3, lapis at y-2 and glass at y-1, so
					// the glass under the plate is the top of the center pillar.
					l.add(-1, -2, -1); // Start from NW corner of the bottom layer
					int totalBuildPillars = 0;
					for (int i = 0; i < 3; i++) {
						for (int j = 0;  j < 3; j++) {
							if (l.getBlock().getType() == Material.REDSTONE_BLOCK) { // Redstone bottom piece
								l.add(0, 1, 0);
								if (l.getBlock().getType() == Material.LAPIS_BLOCK) { // Lapis middle piece
									l.add(0, 1, 0);
									if (BlockCategory.check(l.getBlock(), BlockCategory.GLASS_BLOCK)) { // Glass top piece
										// The step down and back up cancel out, leaving only the
										// count; every climb inside this branch is undone, so l
										// ends back on the bottom layer.
										l.add(0, -1, 0);										
										totalBuildPillars++;
										l.add(0, 1, 0);
									}
									l.add(0, -1, 0);										
								}
								l.add(0, -1, 0);
							}
							l.add(1, 0, 0);
							
						}
						// After three steps east, -3 returns to the west column and +1 moves one
						// row south.
						l.add(-3, 0, 1);
					}
					if (totalBuildPillars == 9) { // If all appropropriate pillars and check passes
						e.getPlayer().sendMessage(syreVikPlugin.commandChatName + ChatColor.RED + " Teleporting " + ChatColor.BLUE + "to Spawn. Move to cancel.");
						beginTeleportCountdown(e.getPlayer());
					}					
				}
			}			
		}
	}
   	
   	/**
   	 * One-shot task that after 40 ticks stops the trail task and deletes its armor stand. It
   	 * relies on both map entries, which teleportTimer puts in before scheduling this.
   	 */
   	private static BukkitTask timeParticleTrail(UUID uuid) {
   		return new BukkitRunnable() {
			@Override
			public void run() {
				particleTrails.get(uuid).cancel();
				particleTrails.remove(uuid);
				particleArmorStands.get(uuid).remove();
				particleArmorStands.remove(uuid);
   			}
   		}.runTaskLater(syreVikPlugin, 2*20); // 2*20 = 2 seconds
   	}
   	/**
   	 * The two maps are filled together for each player, and both are emptied by timeParticleTrail.
   	 */
   	private static Map<UUID, BukkitTask> particleTrails = new HashMap<UUID, BukkitTask>();
   	private static Map<UUID, ArmorStand> particleArmorStands = new HashMap<UUID, ArmorStand>();

   	/**
   	 * Spawns an invulnerable small stand at the player's current position, without gravity, and
   	 * moves it one step every tick.
   	 */
   	private static BukkitTask createParticleTrail(Player p, Location end) {
		Location start = p.getLocation();		
		ArmorStand as = start.getWorld().spawn(start, ArmorStand.class);
		as.setInvulnerable(true);
		as.setBasePlate(false);
		as.setArms(false);
		as.setVisible(true); // true to show head
		as.setCanPickupItems(false);
	    as.setGravity(false);
	    as.setSmall(true);
	    // end is the caller's spawnLocation itself, so the raise by 250 must be undone after use.
	    // The step is 0.005 of the way to a point 250 blocks above spawn. For spawn 1000 blocks
	    // east at the same height, each step is (5, 1.25, 0), so after the 40 ticks of the trail
	    // the stand is 200 east and 50 up.
	    end.add(0, 250, 0);
		Vector jumpDist = end.toVector().subtract(start.toVector()).multiply(0.005);		
		end.add(0, -250, 0);
		particleArmorStands.put(p.getUniqueId(), as);
		
   		return new BukkitRunnable() {
			@Override
			public void run() {
				as.teleport(as.getLocation().add(jumpDist));
				ParticleEffectSpawner.particleEffectAtLocation_Directional(as.getLocation(), Particle.SMOKE_LARGE, 5*2, 3, 2, 0.0, 2, 100, 2, 100);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(as.getLocation(), Particle.FLAME, 15*2, 2, 2, 0.0, 2, 200, 2, 200);
				
			}
		}.runTaskTimer(syreVikPlugin, 0, 1L); // Process runnable every tick
   	}


	////////////////////////////////////////////////////////////////// PlayerData accessors
	
    public static PlayerData getPlayerData(Player p) {
    	// A missing entry sends the relog message and yields null; every caller returns early on
    	// null.
    	if (playerData == null || playerData.get(p.getUniqueId()) == null) {
    		p.sendMessage(syreVikPlugin.commandChatName + "PlayerData not found, please relog");
    		return null;
    	}
    	return playerData.get(p.getUniqueId());
    }
    
    public static void addPlayer(Player p, PlayerData pd) { // Add player to playerData map
        playerData.put(p.getUniqueId(), pd);
    }											

    public static boolean removePlayer(Player p) { // Remove player data from map
    	if (playerData.containsKey(p.getUniqueId())) {
    		playerData.remove(p.getUniqueId());
        	return true;
    	}
    	return false;
    }

    /**
     * Only clears the pending flag; it does not touch any scheduled task.
     */
    public static void playerTeleported(Player p) {
		PlayerData pd = getPlayerData(p);
		if (pd==null) return;
		pd.teleportsPending = false;
    }
    
    /**
     * Clears the flag and cancels whichever tasks are mapped; with none pending, only the flag
     * changes.
     */
    public static void cancelTeleport(Player p) { // Cancel teleportations
		PlayerData pd = getPlayerData(p);
		if (pd==null) return;
		pd.teleportsPending = false;
		if (playerTeleportTimers.containsKey(p.getUniqueId())) playerTeleportTimers.remove(p.getUniqueId()).cancel();
		if (playerTeleportMoveChecks.containsKey(p.getUniqueId())) playerTeleportMoveChecks.remove(p.getUniqueId()).cancel();
    }
    
    ////////////////////////////////////////////////////////// Teleport system
    
    public static void beginTeleportCountdown(Player p) {
		PlayerData pd = getPlayerData(p);
		if (pd==null) return;
		pd.teleportsPending = true;
		playerTeleportTimers.put(p.getUniqueId(), teleportTimer(p));
		playerTeleportMoveChecks.put(p.getUniqueId(), teleportMoveCheck(p, p.getLocation()));
		// Effect durations use TpGate.teleportDelay, not this class's teleportDelay.
		p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, TpGate.teleportDelay, 1, false, false));
		p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, TpGate.teleportDelay, 1, false, false));
    }

   	/**
   	 * Teleporting is the last step, so the trail starts at the position the player leaves. The
   	 * tasks are unmapped and the flag is cleared before the move.
   	 */
   	public static BukkitTask teleportTimer(Player p) {
   		return new BukkitRunnable() {
   			@Override
   			public void run() {
   	    	p.sendMessage(ChatColor.BLUE + "WHOOSH!");
   	    	p.playSound(spawnLocation, Sound.ENTITY_ENDERMAN_TELEPORT, 5, 1);

   				// Teleport effect here
   				ParticleEffectSpawner.particleEffectAtLocation_Directional(spawnLocation, Particle.SMOKE_LARGE, 5*2, 3, 2, 0.0, 2, 100, 2, 100);
   				ParticleEffectSpawner.particleEffectAtLocation_Directional(spawnLocation, Particle.PORTAL, 15*2, 2, 2, 0.0, 2, 200, 2, 200);

   				particleTrails.put(p.getUniqueId(), createParticleTrail(p, spawnLocation));
   				timeParticleTrail(p.getUniqueId());

   				if (playerTeleportTimers.get(p.getUniqueId()) != null) {
   	   				playerTeleportTimers.get(p.getUniqueId()).cancel();
   	   				playerTeleportTimers.remove(p.getUniqueId());
   				}
   				if (playerTeleportMoveChecks.get(p.getUniqueId()) != null) {
   	   				playerTeleportMoveChecks.get(p.getUniqueId()).cancel();
   	   				playerTeleportMoveChecks.remove(p.getUniqueId());
   				}
   	   			PlayerData pd = getPlayerData(p);
		    			pd.teleportsPending = false;
		    			p.teleport(spawnLocation);
   			}
   		}.runTaskLater(syreVikPlugin, teleportDelay);	
   	}

	/**
	 * Every 5 ticks it plays the beacon sound and particles at the player and at spawn. Beyond 2
	 * blocks from the start it cancels both tasks, itself included through its map entry, and
	 * clears the pending flag.
	 */
	public static BukkitTask teleportMoveCheck(Player p, Location startLocation) {

		return new BukkitRunnable() {

			@Override
			public void run() {
				p.playSound(p.getLocation(), Sound.BLOCK_BEACON_AMBIENT, 5, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(p.getLocation(), Particle.SMOKE_LARGE, 30, 3, 2, 0.0, 200, 1, 20, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(p.getLocation(), Particle.PORTAL, 10, 2, 2, 0.0, 2, 200, 2, 200);
				p.playSound(spawnLocation, Sound.BLOCK_BEACON_AMBIENT, 5, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(spawnLocation, Particle.SMOKE_LARGE, 30, 3, 2, 0.0, 200, 1, 20, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(spawnLocation, Particle.PORTAL, 10, 2, 2, 0.0, 2, 200, 2, 200);
				
				if (startLocation.distance(p.getLocation()) > 2) {
					p.sendMessage(ChatColor.RED + "Teleport " + ChatColor.BLUE + "cancelled due to movement.");
					if (playerTeleportTimers.get(p.getUniqueId()) != null) {
			   				playerTeleportTimers.get(p.getUniqueId()).cancel();
			   				playerTeleportTimers.remove(p.getUniqueId());
		   			}
	   				if (playerTeleportMoveChecks.get(p.getUniqueId()) != null) {
	   	   				playerTeleportMoveChecks.get(p.getUniqueId()).cancel();
	   	   				playerTeleportMoveChecks.remove(p.getUniqueId());
	   				}
		   			PlayerData pd = getPlayerData(p);
		   			if (pd==null) return;
		   			pd.teleportsPending = false;
					
				}
			}
			
		}.runTaskTimer(syreVikPlugin, 0L, 5L); // Particle check every quarter second
	}

   
}
