package com.SyreVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Beacon teleporters and jump gates.
 */
class LaunchTest extends PluginTestBase {

	/** Always the middle of the range, so there is no scatter, except that call n gives the top. */
	static Random middleExceptCall(int n) {
		return new Random() {
			int calls = 0;

			@Override
			public int nextInt(int bound) {
				return ++calls == n ? bound - 1 : bound / 2;
			}
		};
	}

	/** A beacon at 0, 100, 0 on four layers of m, and a player beside it facing +z, holding two sticks. */
	Player beaconAndPlayer(Material m) {
		for (int layer = 1; layer <= 4; layer++)
			fill(m, -layer, 100 - layer, -layer, layer, 100 - layer, layer);
		world.getBlockAt(0, 100, 0).setType(Material.BEACON);
		Player p = join("Alex", 2.5, 100, 0.5);
		p.getInventory().setItemInMainHand(new ItemStack(Material.STICK, 2));
		return p;
	}

	@Test
	void beaconLaunchesTheWayThePlayerFaces() throws Exception {
		start();
		Player p = beaconAndPlayer(Material.IRON_BLOCK);
		rightClick(p, world.getBlockAt(0, 100, 0));
		// 164 iron blocks give 1640 blocks, scattered by up to 164, onto the ground at y 0.
		Location l = p.getLocation();
		assertTrue(Math.abs(l.getX() - 2) <= 164 && Math.abs(l.getZ() - 1640) <= 164, l.toString());
		assertEquals(1, l.getY());
		assertEquals(2, p.getInventory().getItemInMainHand().getAmount());
		assertEquals(1, world.getEntities().size());
		server.tick(40);
		assertEquals(0, world.getEntities().size());
	}

	@Test
	void beaconNeedsTheItemAndAWholePyramid() throws Exception {
		start("BEACON_TELEPORTERS: true", "ACTIVATION_MATERIAL: STICK", "CONSUME_ACTIVATION_MATERIAL: true");
		Player p = beaconAndPlayer(Material.GOLD_BLOCK);
		Block beacon = world.getBlockAt(0, 100, 0);
		p.getInventory().setItemInMainHand(new ItemStack(Material.BONE));
		rightClick(p, beacon);
		assertEquals("2.5,100.0,0.5", xyz(p));

		p.getInventory().setItemInMainHand(new ItemStack(Material.STICK, 2));
		world.getBlockAt(4, 96, -4).setType(Material.AIR);
		rightClick(p, beacon);
		assertEquals("2.5,100.0,0.5", xyz(p));
		assertEquals(1, p.getInventory().getItemInMainHand().getAmount());
	}

	@Test
	void beaconLandsOnTheGroundInsideTheBorderAwayFromLava() throws Exception {
		start();
		Player p = beaconAndPlayer(Material.DIAMOND_BLOCK);
		Block beacon = world.getBlockAt(0, 100, 0);
		Location start = p.getLocation();
		// 164 diamond blocks: 6560 blocks ahead, unscattered, onto the highest block there.
		BeaconTeleporter.random = middleExceptCall(0);
		world.getBlockAt(2, 7, 6560).setType(Material.OBSIDIAN);
		rightClick(p, beacon);
		assertEquals("2.0,8.0,6560.0", xyz(p));

		// Lava there: the third draw moves the target 10 blocks along x, and it stings.
		server.tick(40);
		p.teleport(start);
		world.getBlockAt(2, 8, 6560).setType(Material.LAVA);
		BeaconTeleporter.random = middleExceptCall(3);
		rightClick(p, beacon);
		assertEquals("12.0,1.0,6560.0", xyz(p));
		assertTrue(heard(p, "Teleporting near lava stings a bit sometimes."));
		assertEquals(20, p.getFireTicks());

		// Lava at every one of the twenty tries: no teleport, and fire.
		server.tick(40);
		p.teleport(start);
		p.setFireTicks(0);
		BeaconTeleporter.random = middleExceptCall(0);
		rightClick(p, beacon);
		assertEquals("2.5,100.0,0.5", xyz(p));
		assertTrue(heard(p, "could not find a safe place to land"));
		assertEquals(20, p.getFireTicks());

		// Tried again at once, each launch's trail ends after its own 40 ticks.
		rightClick(p, beacon);
		server.tick(40);
		assertEquals(0, world.getEntities().size());

		// Past a border of 100 around 0,0 the landing point is pulled back inside it.
		world.getWorldBorder().setSize(100);
		rightClick(p, beacon);
		assertEquals("2.0,1.0,49.0", xyz(p));
	}

	/** A jump gate under a plate at 0, 100, 0, every terracotta with the given facing. */
	Block jumpGate(int facing) {
		Block plate = pillars(0, 99, 0, Material.EMERALD_ORE, Material.MAGENTA_GLAZED_TERRACOTTA);
		for (int x = -1; x <= 1; x++)
			for (int z = -1; z <= 1; z++)
				world.getBlockAt(x, 98, z).setData((byte) facing);
		return plate;
	}

	@Test
	void jumpGateLaunchesByTheTerracottasFacing() throws Exception {
		start();
		JumpGate.random = middleExceptCall(0);
		Player p = join("Alex", 0.5, 100, 0.5);
		Block plate = jumpGate(2);
		step(p, plate);
		// 1000 / 9 = 111 a pillar, onto the ground at y 0.
		assertEquals("0.0,1.0,999.0", xyz(p));

		// Lava there keeps the player on the plate, which fires again at once; every trail ends.
		world.getBlockAt(0, 0, 999).setType(Material.LAVA);
		p.teleport(new Location(world, 0.5, 100, 0.5));
		step(p, plate);
		step(p, plate);
		server.tick(40);
		assertEquals(0, world.getEntities().size());
	}

	@Test
	void jumpGateNeedsNinePillars() throws Exception {
		start("JUMP_GATES: true", "JUMP_GATE_DISTANCE: 900", "JUMP_GATE_SCATTER: 0");
		Player p = join("Alex", 0.5, 100, 0.5);
		Block plate = jumpGate(1);
		world.getBlockAt(1, 99, 1).setType(Material.AIR);
		step(p, plate);
		assertEquals("0.5,100.0,0.5", xyz(p));
		world.getBlockAt(1, 99, 1).setType(Material.GLASS);
		step(p, plate);
		assertEquals("900.0,1.0,0.0", xyz(p));
	}
}
