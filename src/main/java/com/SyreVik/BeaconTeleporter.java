/*
 * Turns a beacon into a launcher: right-clicking it with the activation item checks a four-layer
 * pyramid beneath it, and the block mix sets how far the player flies along their horizontal
 * facing. checkEvent sums the layers through checkBlock into the shared teleportDistance.
 * calculateTeleportLocation then picks a scattered point pulled inside the world border, a 40-tick
 * particle trail runs on an armor stand, and findSafeLandingSpot moves the player to a surface
 * that is not lava.
 */
package com.SyreVik;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

import z_Utilities.ParticleEffectSpawner;

public class BeaconTeleporter {

	static Random random = new Random();
	static SyreVikPlugin syreVikPlugin;
	
	/**
	 * Blocks added to the jump for each pyramid block of that type; a full pyramid has 9+25+49+81
	 * = 164 blocks, so all iron gives 1640 and all diamond gives 6560.
	 */
	static int distancePerIronBlock = 10;
	static int distancePerGoldBlock = 20;
	static int distancePerEmeraldBlock = 30;
	static int distancePerDiamondBlock = 40;
	static Material activationMaterial = Material.STICK;
	static boolean consumeActivationMaterial = false;
	
	/**
	 * Running total that checkBlock adds to during one pyramid scan; checkEvent zeroes it first,
	 * and an aborted scan leaves a partial sum that is never used.
	 */
	private static int teleportDistance = 0;
	private static Map<UUID, BukkitTask> particleTrails = new HashMap<UUID, BukkitTask>();
	private static Map<UUID, ArmorStand> particleArmorStands = new HashMap<UUID, ArmorStand>();

	public static void checkEvent(PlayerInteractEvent e) {
		
		// Check for beacon right click event
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.BEACON) {

			// Check for correct activation material
			Player p = e.getPlayer();
			if (p.getInventory().getItemInMainHand().getType() == activationMaterial) {
				
				// Cancel event: no opening beacon gui window
				e.setCancelled(true);
				
				// Consume activation material
				if (consumeActivationMaterial) {
					int count = p.getInventory().getItemInMainHand().getAmount();
					p.getInventory().getItemInMainHand().setAmount(count - 1);
				}
				
				// Check pyramid
				teleportDistance = 0;
				Location l = e.getClickedBlock().getLocation();
				// Each shift moves the cursor one block down and one block out, so layer n starts
				// at offset (-n,-n,-n) and spans 2n+1 blocks: 3x3 under the beacon, then 5x5, 7x7
				// and 9x9.
				l.add(-1, -1, -1);
				for (int i=0; i<3; i++){
					for (int j=0; j<3; j++){
						// Any block that is not iron, gold, emerald or diamond ends the activation
						// with no teleport.
						if (!checkBlock(l.clone().add(i, 0, j).getBlock())) return;
					}
				}
				l.add(-1, -1, -1);
				for (int i=0; i<5; i++){
					for (int j=0; j<5; j++){
						if (!checkBlock(l.clone().add(i, 0, j).getBlock())) return;
					}
				}
				l.add(-1, -1, -1);
				for (int i=0; i<7; i++){
					for (int j=0; j<7; j++){
						if (!checkBlock(l.clone().add(i, 0, j).getBlock())) return;
					}
				}
				l.add(-1, -1, -1);
				for (int i=0; i<9; i++){
					for (int j=0; j<9; j++){
						if (!checkBlock(l.clone().add(i, 0, j).getBlock())) return;
					}
				}
				
				// Activating Beacon Teleporter
				Location landingPoint = calculateTeleportLocation(teleportDistance, p);
				// The trail must be stored before timeParticleTrail runs, since that method takes
				// the task and stand from the maps at once.
				particleTrails.put(e.getPlayer().getUniqueId(), createParticleTrail(e.getPlayer(), landingPoint));
				timeParticleTrail(e.getPlayer().getUniqueId());
				findSafeLandingSpot(landingPoint, p);
			}
		}
	}

	
	/**
	 * Expects both maps to already hold this player's entries. It takes them now and ends that
	 * trail and stand after 40 ticks, so a newer trail for the same player keeps its own.
	 */
	private static BukkitTask timeParticleTrail(UUID uuid) {
		BukkitTask trail = particleTrails.get(uuid);
		ArmorStand as = particleArmorStands.get(uuid);
		return new BukkitRunnable() {
			
			@Override
			public void run() {
				trail.cancel();
				particleTrails.remove(uuid, trail);
				as.remove();
				particleArmorStands.remove(uuid, as);
			}
		}.runTaskLater(syreVikPlugin, 2L*20L);
	}

	private static BukkitTask createParticleTrail(Player p, Location end) {
		
		// Create armor stand to host particle effect
		Location start = p.getLocation();
		ArmorStand as = start.getWorld().spawn(start, ArmorStand.class);
		as.setInvulnerable(true);
		as.setBasePlate(false);
		as.setArms(false);
		as.setVisible(true);
		as.setCanPickupItems(false);
		as.setGravity(false);
		as.setSmall(true);
		
		// Figure out how to move the armor stand
		end.add(0, 250, 0);
		// Each tick the stand moves 1/200 of the way to a point 250 blocks above the target; it is
		// removed after 40 ticks, so it covers about a fifth of that path.
		Vector jumpDist = end.toVector().subtract(start.toVector()).multiply(0.005);
		Bukkit.broadcastMessage(jumpDist+"");
		particleArmorStands.put(p.getUniqueId(), as);
		
		// Initiate particle effect
		return new BukkitRunnable() {

			@Override
			public void run() {
				as.teleport(as.getLocation().add(jumpDist));
				ParticleEffectSpawner.particleEffectAtLocation_Directional(as.getLocation(), Particle.SMOKE_LARGE, 10, 3, 2, 0, 2, 100, 2, 100);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(as.getLocation(), Particle.FLAME, 30, 2, 2, 0, 2, 200, 2, 200);
			}
		}.runTaskTimer(syreVikPlugin, 0L, 1L);
	}
	
	private static void findSafeLandingSpot(Location l, Player p) {
		
		boolean safe = false;
		int i=0;
		int fireTicksEntering = p.getFireTicks();
		int fireTicksToAdd = 0;
		// Up to 20 probes; each lava hit shifts the target by -10..10 blocks on x and z from the
		// last probe, so the shifts add up.
		while (i<20 && !safe) {
			i++;
			Block b = p.getWorld().getHighestBlockAt(l);
			if (b.getType() != Material.LAVA) {
				
				// Found safe landing spot
				safe = true;
				// Only the x and z of l feed getHighestBlockAt; the player lands one block above
				// the top block found.
				l.setY(b.getY()+1);
				p.teleport(l);
				for (int j=0; j<10; j++) {
					new BukkitRunnable() {
						
						@Override
						public void run() {
							ParticleEffectSpawner.particleEffectAtLocation_Directional(l, Particle.SMOKE_LARGE, 10, 3, 2, 0, 2, 100, 2, 100);
							ParticleEffectSpawner.particleEffectAtLocation_Directional(l, Particle.FLAME, 30, 2, 2, 0, 2, 200, 2, 200);
						}
					}.runTaskLater(syreVikPlugin, (j+1)*5L);
				}
				// Example: a player with 0 fire ticks whose first probe hit lava lands on the
				// second probe and burns for 20 ticks; with no lava hit, nothing is added.
				if (fireTicksToAdd > 0) {
					p.sendMessage("Teleporting near lava stings a bit sometimes.");
					p.setFireTicks(fireTicksEntering+fireTicksToAdd);
				}
				return;
			} else {
				// Adjust target and try again
				l.add(random.nextInt(21)-10, 0, random.nextInt(21)-10);
				fireTicksToAdd = 20;
			}
		}
		p.sendMessage("Appears there is a lot of lava out that way, could not find a safe place to land.");
		p.setFireTicks(fireTicksEntering+fireTicksToAdd);
	}

	private static Location calculateTeleportLocation(int jumpStrength, Player p) {
		
		// Calculate scattered location
		int scatterStrength = jumpStrength/10;
		if (scatterStrength < 10) scatterStrength = 10;
		int xScatter = random.nextInt(scatterStrength*2+1)-scatterStrength;
		int zScatter = random.nextInt(scatterStrength*2+1)-scatterStrength;
		Location twoDVector = p.getLocation();
		// Zero pitch makes getDirection a horizontal unit vector, so looking up or down does not
		// shorten the jump.
		twoDVector.setPitch(0);
		double xJump = twoDVector.getDirection().getX() * jumpStrength;
		double zJump = twoDVector.getDirection().getZ() * jumpStrength;
		Location pl = p.getLocation();
		Location landingPoint = new Location(pl.getWorld(), pl.getBlockX()+xJump+xScatter, 0, pl.getBlockZ()+zJump+zScatter);
		
		// Check if too close to border
		Location borderCenter = pl.getWorld().getWorldBorder().getCenter();
		double borderSize = pl.getWorld().getWorldBorder().getSize();
		int xDiff = borderCenter.getBlockX()-landingPoint.getBlockX();
		int zDiff = borderCenter.getBlockZ()-landingPoint.getBlockZ();
		// Positive when the point lies beyond the border's half-width; with center 0, size 1000
		// and x -600: xDiff is 600, 100 past, and x becomes -600+101 = -499, one block inside.
		double distancePastBorderX = Math.abs(xDiff)-borderSize/2;
		double distancePastBorderZ = Math.abs(zDiff)-borderSize/2;
		if (distancePastBorderX > 0) {
			// Add border distance past border so we come back to center
			if (xDiff > 0) {
				landingPoint.setX(landingPoint.getBlockX()+(distancePastBorderX+1));
			}
			if (xDiff < 0) {
				landingPoint.setX(landingPoint.getBlockX()-(distancePastBorderX+1));
			}
		}
		if (distancePastBorderZ > 0) {
			// Add border distance past border so we come back to center
			if (zDiff > 0) {
				landingPoint.setZ(landingPoint.getBlockZ()+(distancePastBorderZ+1));
			}
			if (zDiff < 0) {
				landingPoint.setZ(landingPoint.getBlockZ()-(distancePastBorderZ+1));
			}
		}
		return landingPoint;
	}
	
	private static boolean checkBlock(Block block) {
		if (block.getType() == Material.IRON_BLOCK) {
			teleportDistance += distancePerIronBlock;
			return true;
		}
		else if (block.getType() == Material.GOLD_BLOCK) {
			teleportDistance += distancePerGoldBlock;
			return true;
		}
		else if (block.getType() == Material.EMERALD_BLOCK) {
			teleportDistance += distancePerEmeraldBlock;
			return true;
		}
		else if (block.getType() == Material.DIAMOND_BLOCK) {
			teleportDistance += distancePerDiamondBlock;
			return true;
		}
		return false;
	}
	
}
