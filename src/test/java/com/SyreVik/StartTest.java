/*
 * Tests start-up and the behaviour shared by features: the config written on a first start, a
 * given config used as it stands, the five-tick delay before recipes, player data on join and
 * quit, and the spawn command.
 */
package com.SyreVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import z_Utilities.BurgerPlugins;
import z_Utilities.SharedPluginData;

class StartTest extends PluginTestBase {

	@Test
	void firstStartWritesEveryDefaultAndAsksForASpawnPoint() throws Exception {
		start();
		// Every default in write order, one key per line, with a final newline and no SPAWN_POINT
		// yet.
		assertEquals(String.join("\n", "BEACON_TELEPORTERS: true", "DISTANCE_PER_IRON_BLOCK: 10", "DISTANCE_PER_GOLD_BLOCK: 20",
				"DISTANCE_PER_EMERALD_BLOCK: 30", "DISTANCE_PER_DIAMOND_BLOCK: 40", "ACTIVATION_MATERIAL: STICK",
				"CONSUME_ACTIVATION_MATERIAL: false", "PLAYER_HEAD_TP: true", "PLAYER_HEAD_TELEPORT_DELAY: 100",
				"SINGLE_USE_TELEPORT_HEADS: true", "REUSABLE_TELEPORT_HEADS: true", "JUMP_GATES: true",
				"JUMP_GATE_DISTANCE: 1000", "JUMP_GATE_SCATTER: 50", "SPAWN_PORT: true", "TP_GATES: true", "debug: false", ""), config());
		assertTrue(Bukkit.getConsoleSender().messages.get(0).contains("use OP level command /setSyreVikSpawn"));
		assertTrue(SharedPluginData.registeredPlugins.contains(BurgerPlugins.TELEPORTER_SYSTEMS));

		// Recipes come from a task that runs on the fifth tick, not at enable.
		server.tick(4);
		assertNull(recipe("SingleUsePlayerHead"));
		server.tick(1);
		assertNotNull(recipe("SingleUsePlayerHead"));
		assertNotNull(recipe("ReusablePlayerHead"));
		assertFalse(SharedPluginData.debugPlugins.contains(BurgerPlugins.TELEPORTER_SYSTEMS));
	}

	@Test
	void laterStartReadsTheFileAsItIs() throws Exception {
		// With a SPAWN_POINT stored, enabling asks nothing on the console.
		start("PLAYER_HEAD_TP: false", "SPAWN_PORT: true", "TP_GATES: false", "debug: true",
				"SPAWN_POINT: world,10.5,70.0,-3.5,90.0,0.0");
		assertTrue(Bukkit.getConsoleSender().messages.isEmpty());
		server.tick(5);
		assertNull(recipe("SingleUsePlayerHead"));
		assertTrue(SharedPluginData.debugPlugins.contains(BurgerPlugins.TELEPORTER_SYSTEMS));

		// The stored spawn point takes the player there; the gate, turned off, opens no menu.
		Player p = join("Alex", 0.5, 104, 0.5);
		step(p, pillars(0, 103, 0, Material.REDSTONE_BLOCK, Material.LAPIS_BLOCK));
		server.tick(100);
		// SPAWN_POINT holds world, x, y, z, yaw and pitch, and the yaw 90 is kept through the
		// teleport.
		assertEquals("10.5,70.0,-3.5,90.0", xyz(p) + "," + p.getLocation().getYaw());
		Block chest = gate(20, 100, 20);
		rightClick(p, chest);
		// Slot 18 holds the Page Back button whenever a menu is drawn, so null means none was.
		assertNull(((Chest) chest.getState()).getInventory().getItem(18));
	}

	@Test
	void joinLoadsHomesAndQuitDropsPlayerData() throws Exception {
		start();
		Player p = join("Alex", 0.5, 101, 0.5);
		// Index 1 is the second home, read back below as home2.
		TpGate.setPlayerHome(p, world.getBlockAt(0, 101, 0).getLocation(), 1);
		server.quit(p);
		// After quit, an interaction finds no player data for p.
		step(p, world.getBlockAt(0, 0, 0));
		assertTrue(heard(p, "PlayerData not found, please relog"));

		Player back = join("Alex", 0.5, 101, 0.5);
		// Rejoining loads homes from the config: home2 is back, and home1 was never set.
		assertEquals(101, TpGate.getPlayerData(back).home2.getY());
		assertNull(TpGate.getPlayerData(back).home1);
	}

	@Test
	void setSpawnIsForOperatorsAndIsStored() throws Exception {
		start();
		Player p = join("Alex", 5.5, 64, 7.5);
		Bukkit.dispatchCommand(p, "/setSyreVikSpawn");
		assertTrue(heard(p, "This is an operator level command."));
		assertNull(SpawnPort.spawnLocation);

		p.setOp(true);
		// The command name matches whatever its letter case and with a leading slash.
		Bukkit.dispatchCommand(p, "/setsyreVikspawn");
		assertTrue(heard(p, "Teleporter Systems Spawn Point Set"));
		// Yaw and pitch come from the player, 0 here since join sets none.
		assertTrue(config().contains("SPAWN_POINT: world,5.5,64.0,7.5,0.0,0.0"));
		assertEquals(5.5, SpawnPort.spawnLocation.getX());
		// The one command sets the static spawn of both SpawnPort and TpGate.
		assertEquals(7.5, TpGate.spawnLocation.getZ());
	}
}
