/*
 * Launches a player up to 999 blocks when they step on a light weighted pressure plate that sits
 * on glass at the centre of a 3x3 grid of pillars, each made of emerald ore, magenta glazed
 * terracotta and glass from bottom to top. checkEvent walks the grid and sums a fixed jump and
 * scatter per pillar in the direction its terracotta faces. Only when all nine pillars are valid
 * does it run the same trail, timer, border and lava-safe landing steps as the beacon teleporter.
 */
package com.SyreVik;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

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

import z_Utilities.BlockCategory;
import z_Utilities.ParticleEffectSpawner;

public class JumpGate {

	static Random random = new Random();
	static SyreVikPlugin syreVikPlugin;
	
	/**
	 * Split evenly over nine pillars; integer division gives 111 jump and 5 scatter per pillar, so
	 * nine aligned pillars yield 999 blocks with up to 45 scatter.
	 */
	static int totalJumpStrength = 1000;
	static int totalScatterStrength = 50;
	
	private static Map<UUID, BukkitTask> particleTrails = new HashMap<UUID, BukkitTask>();
	private static Map<UUID, ArmorStand> particleArmorStands = new HashMap<UUID, ArmorStand>();

	public static void checkEvent(PlayerInteractEvent e) {

		// getClickedBlock can return null, so it is tested before the block's type is read.
		if (e.getClickedBlock() == null) return;
		if (e.getAction() == Action.PHYSICAL && e.getClickedBlock().getType() == Material.LIGHT_WEIGHTED_PRESSURE_PLATE) {
			
			// Check box
			Location l = e.getClickedBlock().getLocation();
			l.add(0, -1, 0);
			if (!BlockCategory.check(l.getBlock(), BlockCategory.GLASS_BLOCK)) return;
			// From the glass under the plate, this moves to the pillar bases three blocks below
			// the plate at the grid's -x,-z corner; the centre pillar's top glass is that same
			// glass.
			l.add(-1, -2, -1); // 0,0,0
			double jumpStrength = totalJumpStrength/9;
			double scatterStrength = totalScatterStrength/9;
			double xJump = 0;
			double zJump = 0;
			double scatter = 0;
			int totalBuildPillars = 0;
			for (int i=0; i<3; i++){
				for (int j=0; j<3; j++){
					// Every step up inside a match is undone before moving on, so the cursor is
					// back on the base layer when x advances; each row then resets x by 3 and
					// moves one block in z.
					if (l.getBlock().getType() == Material.EMERALD_ORE) {
						l.add(0, 1, 0);
						// Check block 2
						if (l.getBlock().getType() == Material.MAGENTA_GLAZED_TERRACOTTA) {
							l.add(0, 1, 0);
							// Check block 3
							if (BlockCategory.check(l.getBlock(), BlockCategory.GLASS_BLOCK)){
								l.add(0, -1, 0);
								totalBuildPillars++;
								
								// Target direction
								if (l.getBlock().getData() == 0) {
									zJump -= jumpStrength;
									scatter += scatterStrength;
								}
								if (l.getBlock().getData() == 1) {
									xJump += jumpStrength;
									scatter += scatterStrength;
								}
								if (l.getBlock().getData() == 2) {
									zJump += jumpStrength;
									scatter += scatterStrength;
								}
								if (l.getBlock().getData() == 3) {
									xJump -= jumpStrength;
									scatter += scatterStrength;
								}
								
								l.add(0, 1, 0);
							}
							l.add(0, -1, 0);
						}
						l.add(0, -1, 0);
					}
					l.add(1, 0, 0);
				}
				l.add(-3, 0, 1);
			}
			
			// If all pillars good, jump gate!
			if (totalBuildPillars == 9) {
				Location landingPoint = calculateTeleportLocation((int) xJump, (int) zJump, (int) scatter, e.getPlayer().getLocation());
				particleTrails.put(e.getPlayer().getUniqueId(), createParticleTrail(e.getPlayer(), landingPoint));
				timeParticleTrail(e.getPlayer().getUniqueId());
				findSafeLandingSpot(landingPoint, e.getPlayer());
			}
		}		
	}
	
	private static BukkitTask timeParticleTrail(UUID uuid) {
		// Taken now, so a newer trail for the same player is left to its own timer.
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
		// Example: a player at y 64 launching 1000 blocks along x gets a step of (5, 0.93, 0) per
		// tick, about 200 blocks across before the 40-tick removal.
		Vector jumpDist = end.toVector().subtract(start.toVector()).multiply(0.005);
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
		// Each lava probe shifts the target by up to 10 blocks per axis from the previous one and
		// arms 20 extra fire ticks; these are added to the player's own whether the player lands
		// or gives up after 20 tries.
		while (i<20 && !safe) {
			i++;
			Block b = p.getWorld().getHighestBlockAt(l);
			if (b.getType() != Material.LAVA) {
				
				// Found safe landing spot
				safe = true;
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

	private static Location calculateTeleportLocation(int xJump, int zJump, int scatter, Location pl) {
	
		// Calculate scattered location
		int xScatter = random.nextInt(scatter*2+1)-scatter;
		int zScatter = random.nextInt(scatter*2+1)-scatter;
		Location landingPoint = new Location(pl.getWorld(), pl.getBlockX()+xJump+xScatter, 0, pl.getBlockZ()+zJump+zScatter);
		
		// Check if too close to border
		Location borderCenter = pl.getWorld().getWorldBorder().getCenter();
		double borderSize = pl.getWorld().getWorldBorder().getSize();
		int xDiff = borderCenter.getBlockX()-landingPoint.getBlockX();
		int zDiff = borderCenter.getBlockZ()-landingPoint.getBlockZ();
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
		// Example: with center z 100, size 200 and landing z 250: zDiff is -150, 50 past, and z
		// becomes 250-51 = 199, just inside.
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
	
}
