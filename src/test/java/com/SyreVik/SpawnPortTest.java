/*
 * Tests the spawn port: nine pillars of redstone, lapis and glass under a weighted plate. Stepping
 * on it with a spawn point set starts a 100-tick countdown under slowness, and moving cancels it.
 */
package com.SyreVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class SpawnPortTest extends PluginTestBase {

	Player p;
	Block plate;

	/** A spawn port under a plate at 0, 100, 0 with a player on it; the spawn point is set at 50, 64, 50 when asked. */
	void spawnPort(boolean spawnSet) throws Exception {
		start();
		if (spawnSet) {
			Player op = join("Op", 50.5, 64, 50.5);
			op.setOp(true);
			// The spawn point becomes the operator's location, 50.5, 64, 50.5.
			Bukkit.dispatchCommand(op, "setSyreVikSpawn");
		}
		plate = pillars(0, 99, 0, Material.REDSTONE_BLOCK, Material.LAPIS_BLOCK);
		p = join("Alex", 0.5, 100, 0.5);
	}

	@Test
	void standingStillForACountdownTakesThePlayerToSpawn() throws Exception {
		spawnPort(true);
		step(p, plate);
		assertTrue(heard(p, "Teleporting to Spawn. Move to cancel."));
		assertTrue(p.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.SLOW));
		// One tick short of the 100-tick countdown, so the player is still on the port.
		server.tick(99);
		assertEquals(0.5, p.getLocation().getX());
		server.tick(1);
		assertTrue(heard(p, "WHOOSH!"));
		assertEquals(50.5, p.getLocation().getX());
		assertEquals(50.5, SpawnPort.spawnLocation.getZ());
	}

	@Test
	void movingCancelsAndAPendingTeleportRefusesAnother() throws Exception {
		spawnPort(true);
		step(p, plate);
		// A second step while a teleport is pending sends no second message.
		step(p, plate);
		assertEquals(1, p.messages.size());
		// Moved 3 blocks along x: the countdown ends with a cancel message instead of a teleport.
		p.teleport(new Location(world, 3.5, 100, 0.5));
		server.tick(100);
		assertTrue(heard(p, "Teleport cancelled due to movement."));
		assertEquals(3.5, p.getLocation().getX());

		// The flag is cleared, so a new step starts a new countdown.
		p.teleport(new Location(world, 0.5, 100, 0.5));
		step(p, plate);
		server.tick(100);
		assertEquals(50.5, p.getLocation().getX());
	}

	@Test
	void brokenPortOrNoSpawnTakesNobody() throws Exception {
		spawnPort(false);
		step(p, plate);
		assertTrue(heard(p, "there is no Spawn"));
		// The missing spawn is also logged to the console, prefixed with commandChatName.
		assertTrue(Bukkit.getConsoleSender().messages.contains(plugin.commandChatName + "There is no Spawn"));

		p.setOp(true);
		Bukkit.dispatchCommand(p, "setSyreVikSpawn");
		p.teleport(new Location(world, 0.5, 100, 0.5));
		// One lapis block turned to glass breaks the pattern, so no countdown starts even with a
		// spawn set.
		world.getBlockAt(-1, 98, 1).setType(Material.GLASS);
		step(p, plate);
		assertFalse(heard(p, "Teleporting to Spawn"));
	}
}
