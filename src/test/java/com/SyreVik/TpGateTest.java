/*
 * Tests the teleport gate's chest menu. Right-clicking the chest on top of an obsidian gate draws
 * the menu in the chest itself: slots 0 to 17 hold one head per online player, and slots 18 to 26
 * hold the nine buttons. Clicks set and use three coloured homes, warp to spawn, or send a request
 * that the target answers with tpaccept or tpdeny. Teleports wait 100 ticks and menu redraws wait
 * 5, so the tests tick the server between steps.
 */
package com.SyreVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

/**
 * The chest menu of the teleport gate: heads, homes, spawn and teleport requests.
 */
class TpGateTest extends PluginTestBase {

	Block chest;
	Inventory menu;
	Player alex;

	/** A gate whose floor centre is 0, 100, 0, and Alex inside it, who opens the menu. */
	void openMenu() throws Exception {
		start();
		chest = gate(0, 100, 0);
		menu = ((Chest) chest.getState()).getInventory();
		alex = join("Alex", 0.5, 101, 0.5);
		rightClick(alex, chest);
	}

	static String name(ItemStack item) {
		// Button names carry colour codes, so they are stripped before comparing.
		return ChatColor.stripColor(item.getItemMeta().getDisplayName());
	}

	static String owner(ItemStack item) {
		return ((SkullMeta) item.getItemMeta()).getOwner();
	}

	void click(Player p, int slot) {
		click(p, menu, slot, ClickType.LEFT);
	}

	@Test
	void clickingTheGatesChestFillsItWithTheMenu() throws Exception {
		start();
		chest = gate(0, 100, 0);
		menu = ((Chest) chest.getState()).getInventory();
		alex = join("Alex", 0.5, 101, 0.5);
		join("Blake", 9, 64, 9);
		menu.setItem(4, new ItemStack(Material.BONE, 3));
		rightClick(alex, chest);

		assertEquals("Alex", owner(menu.getItem(0)));
		assertEquals("Blake", owner(menu.getItem(1)));
		// With two players online, the heads stop at slot 1.
		assertNull(menu.getItem(2));
		String[] buttons = { "Page Back", "Set Green Home", "Set Yellow Home", "Set Red Home", "Warp to Spawn",
				"To Green Home", "To Yellow Home", "To Red Home", "Page Forward" };
		for (int i = 0; i < 9; i++)
			assertEquals(buttons[i], name(menu.getItem(18 + i)));
		Item dropped = (Item) world.getEntities().get(0);
		assertEquals(new ItemStack(Material.BONE, 3), dropped.getItemStack());
		// The bone stack that was in slot 4 is dropped inside the gate at y 101, not overwritten.
		assertEquals(101, dropped.getLocation().getY());
	}

	@Test
	void noMenuInTheEndOrOutsideAWholeGate() throws Exception {
		start();
		Player p = join("Alex", 0.5, 101, 0.5);
		World normal = world;
		world = server.createWorld("the_end", World.Environment.THE_END);
		// One gate is whole but in an End world; the other is in the normal world, with one block
		// beside the chest removed below.
		Block[] chests = { gate(0, 100, 0), null };
		world = normal;
		chests[1] = gate(0, 100, 0);
		world.getBlockAt(1, 103, 0).setType(Material.AIR);
		for (Block c : chests) {
			rightClick(p, c);
			assertNull(((Chest) c.getState()).getInventory().getItem(18));
		}
	}

	@Test
	void pageButtonsTurnThePage() throws Exception {
		start();
		chest = gate(0, 100, 0);
		menu = ((Chest) chest.getState()).getInventory();
		// Nineteen players: the first page shows heads 0 to 17, and the next page the last one.
		for (int i = 0; i < 19; i++)
			join("Player" + i, 9, 64, 9);
		alex = Bukkit.getPlayer("Player0");
		rightClick(alex, chest);
		assertEquals("Player17", owner(menu.getItem(17)));

		click(alex, 26);
		server.tick(5);
		assertEquals("Player18", owner(menu.getItem(0)));
		assertNull(menu.getItem(1));
		// Page Back on the second page returns to the first.
		click(alex, 18);
		server.tick(5);
		assertEquals("Player0", owner(menu.getItem(0)));
	}

	@Test
	void aHomeIsConfirmedStoredAndGoneTo() throws Exception {
		openMenu();
		// Set Green Home first asks for a choice, with cancel in slot 11 and confirm in slot 15.
		click(alex, 19);
		assertEquals("Do Not Set Green Home", name(menu.getItem(11)));
		assertEquals("Set Green Home", name(menu.getItem(15)));
		click(alex, 15);
		assertTrue(heard(alex, "Green Home Set"));
		// Homes are keyed by the player's UUID and an index 0 to 2, and hold world, position, yaw,
		// pitch and name.
		assertTrue(config().contains(alex.getUniqueId() + "_0: world,0.5,101.0,0.5,0.0,0.0,Alex"));
		server.tick(5);
		assertEquals("To Green Home", name(menu.getItem(23)));

		alex.teleport(new Location(world, 3, 70, 3));
		click(alex, 23);
		assertTrue(heard(alex, "Going to Green Home"));
		server.tick(100);
		// The home is where Alex stood when it was set, 0.5, 101, 0.5.
		assertEquals("0.5,101.0,0.5", xyz(alex));
	}

	@Test
	void homeButtonsRefuseWhatCannotBeDone() throws Exception {
		openMenu();
		// The red pane goes back to the menu and stores nothing.
		click(alex, 20);
		click(alex, 11);
		server.tick(5);
		assertEquals("To Yellow Home", name(menu.getItem(24)));
		assertFalse(config().contains("_1:"));

		// Yellow was never set, so going there is refused.
		click(alex, 24);
		assertTrue(heard(alex, "This home does not exist."));

		click(alex, 21);
		click(alex, 15);
		server.tick(5);
		// Removing the floor centre of the gate the red home was set in makes that home unusable.
		world.getBlockAt(0, 100, 0).setType(Material.AIR);
		click(alex, 25);
		assertTrue(heard(alex, "The Teleporter this home is linked to is blocked or has been destroyed."));
	}

	@Test
	void warpToSpawn() throws Exception {
		openMenu();
		// Warp to Spawn, with no spawn set, only says so.
		click(alex, 22);
		assertTrue(heard(alex, "there is no Spawn"));

		rightClick(alex, chest);
		alex.setOp(true);
		Bukkit.dispatchCommand(alex, "setSyreVikSpawn");
		alex.teleport(new Location(world, 3, 70, 3));
		click(alex, 22);
		assertTrue(heard(alex, "Teleporting to Spawn"));
		// Clicking again during the countdown is refused.
		rightClick(alex, chest);
		click(alex, 22);
		assertTrue(heard(alex, "You have other teleport actions pending"));
		// Cancelled during the countdown, the player stays, and a new countdown runs alone.
		server.tick(50);
		// Cancelled at tick 50, the first countdown ends, and Alex stays at 3, 70, 3.
		TpGate.cancelTeleport(alex);
		server.tick(50);
		assertEquals("3.0,70.0,3.0", xyz(alex));
		rightClick(alex, chest);
		click(alex, 22);
		server.tick(100);
		// The spawn was set while Alex stood in the gate, so the warp ends there.
		assertEquals("0.5,101.0,0.5", xyz(alex));
	}

	@Test
	void aRequestIsAcceptedDeniedOrTimesOut() throws Exception {
		openMenu();
		Player blake = join("Blake", 20.5, 64, 20.5);
		rightClick(alex, chest);
		// Slot 1 holds Blake's head, and clicking it sends the request.
		click(alex, 1);
		assertTrue(heard(blake, "Alex has requested to TP to you."));
		assertTrue(heard(alex, "Teleportation request sent to Blake"));
		Bukkit.dispatchCommand(blake, "tpaccept");
		server.tick(100);
		assertEquals("20.5,64.0,20.5", xyz(alex));
		// A request is gone once it is answered, so a second accept finds none.
		Bukkit.dispatchCommand(blake, "tpAccept");
		assertTrue(heard(blake, "No Pending Teleport Requests Found."));

		rightClick(alex, chest);
		click(alex, 1);
		Bukkit.dispatchCommand(blake, "tpDeny");
		assertTrue(heard(blake, "Teleportation request denied."));
		assertTrue(heard(alex, "Blake has denied your request."));

		// Denied, Alex may ask again; unanswered, it times out after 20 s.
		rightClick(alex, chest);
		click(alex, 1);
		// 400 ticks is the 20 s timeout at 20 ticks a second.
		server.tick(400);
		assertTrue(heard(alex, "Teleport request to Blake timed out."));
		Bukkit.dispatchCommand(blake, "tpdeny");
		assertTrue(heard(blake, "No Pending Teleport Requests Found."));
		assertEquals("20.5,64.0,20.5", xyz(alex));
	}

	@Test
	void aNewerRequestToTheSameTargetReplacesTheOlder() throws Exception {
		openMenu();
		Player blake = join("Blake", 20.5, 64, 20.5);
		Player carl = join("Carl", 0.5, 101, 0.5);
		rightClick(alex, chest);
		click(alex, 1);
		// Alex's request is 350 ticks old when accepted, so its 400-tick timeout falls within the
		// next 50 ticks.
		server.tick(350);
		Bukkit.dispatchCommand(blake, "tpAccept");
		rightClick(carl, chest);
		click(carl, 1);
		// Alex's request was answered, so its timeout says nothing while Carl's is open.
		server.tick(50);
		assertFalse(heard(alex, "timed out"));
		server.tick(50);
		assertEquals("20.5,64.0,20.5", xyz(alex));

		// Carl's request, replaced by Alex's, leaves Carl free to ask again.
		rightClick(alex, chest);
		click(alex, 1);
		Bukkit.dispatchCommand(blake, "tpAccept");
		rightClick(carl, chest);
		click(carl, 1);
		assertFalse(heard(carl, "You have other teleport actions pending"));
	}

	@Test
	void aRequestToAPlayerWhoLeftFindsNobody() throws Exception {
		openMenu();
		Player blake = join("Blake", 20.5, 64, 20.5);
		rightClick(alex, chest);
		// Blake leaves after the menu, holding Blake's head, was drawn.
		server.quit(blake);
		click(alex, 1);
		assertTrue(heard(alex, "The player Blake was not found."));
	}

	@Test
	void breakingTheChestTakesOutOnlyTheButtons() throws Exception {
		openMenu();
		menu.setItem(5, new ItemStack(Material.BONE));
		// Only the menu's heads and buttons are removed; the bone in slot 5 stays.
		call(new BlockBreakEvent(chest, alex));
		assertEquals(new ItemStack(Material.BONE), menu.getItem(5));
		for (int i = 0; i < menu.getSize(); i++)
			assertTrue(i == 5 || menu.getItem(i) == null);
	}
}
