/*
 * Tests crafted player heads and the teleport that starts when one is put on through the helmet
 * slot. Each test starts the plug-in, waits for the recipes and joins Alex and Blake at fixed
 * spots, which the assertions check. A single-use head holds one charge, a reusable head ten, and
 * the default delay is 100 ticks.
 */
package com.SyreVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

/**
 * Crafted player heads, and teleporting by wearing one.
 */
class PlayerHeadTest extends PluginTestBase {

	Player alex;
	Player blake;

	void startWithPlayers(String... configLines) throws Exception {
		start(configLines);
		// Recipes are registered only on the fifth tick, so recipe() would return null before
		// this.
		server.tick(5);
		alex = join("Alex", 0.5, 64, 0.5);
		blake = join("Blake", 30.5, 70, -9.5);
	}

	/**
	 * Puts head from the cursor on the helmet slot, as the host does unless the click is cancelled;
	 * with no head, takes the helmet off.
	 */
	void wear(Player p, ItemStack head) {
		p.setItemOnCursor(head);
		// Slot 39 is the helmet slot that ArmorEquipListener watches; a cancelled click leaves
		// both the helmet and the cursor unchanged.
		if (!click(p, p.getInventory(), 39, ClickType.LEFT).isCancelled()) {
			p.getInventory().setHelmet(head);
			p.setItemOnCursor(null);
		}
	}

	@Test
	void headRecipesStampTheCrafter() throws Exception {
		startWithPlayers();
		// The lore and skull owner name whoever crafts the head.
		ItemStack single = craft(alex, recipe("SingleUsePlayerHead"));
		assertEquals(Material.PLAYER_HEAD, single.getType());
		assertEquals(List.of(ChatColor.YELLOW + "Equip this to teleport to", ChatColor.YELLOW + "Alex",
				ChatColor.DARK_GRAY + "Durability: 1/1"), single.getItemMeta().getLore());
		assertEquals("Alex", ((SkullMeta) single.getItemMeta()).getOwner());
		List<String> reusableLore = craft(blake, recipe("ReusablePlayerHead")).getItemMeta().getLore();
		assertEquals(ChatColor.YELLOW + "Blake", reusableLore.get(1));
		assertEquals(ChatColor.DARK_GRAY + "Durability: 10/10", reusableLore.get(2));

		// A recipe under another key yields a plain head, so only the plug-in's own keys are
		// stamped.
		ShapedRecipe other = new ShapedRecipe(new NamespacedKey(plugin, "Other"), new ItemStack(Material.PLAYER_HEAD));
		assertEquals(new ItemStack(Material.PLAYER_HEAD), craft(alex, other));
	}

	@Test
	void eachHeadRecipeCanBeTurnedOff() throws Exception {
		startWithPlayers("PLAYER_HEAD_TP: true", "SINGLE_USE_TELEPORT_HEADS: false", "REUSABLE_TELEPORT_HEADS: true");
		assertNull(recipe("SingleUsePlayerHead"));
		assertNotNull(recipe("ReusablePlayerHead"));
	}

	@Test
	void wearingTheHeadOfAPlayerWhoCarriesYoursTakesYouToThem() throws Exception {
		startWithPlayers();
		// Blake carrying Alex's head, in any slot, is what lets Alex reach Blake.
		blake.getInventory().setItem(7, craft(alex, recipe("SingleUsePlayerHead")));
		wear(alex, craft(blake, recipe("SingleUsePlayerHead")));
		assertTrue(heard(alex, "Teleport to Blake beginning."));
		assertTrue(heard(blake, "Alex is teleporting to you."));

		// The teleport lands where Blake stood when it began, 30.5, 70, -9.5, and the single-use
		// head is used up.
		blake.teleport(new Location(world, 100, 64, 100));
		server.tick(100);
		assertEquals("30.5,70.0,-9.5", xyz(alex));
		assertNull(alex.getInventory().getHelmet());
	}

	@Test
	void headTeleportRules() throws Exception {
		startWithPlayers("PLAYER_HEAD_TP: true", "PLAYER_HEAD_TELEPORT_DELAY: 40", "REUSABLE_TELEPORT_HEADS: true");
		ItemStack blakesHead = craft(blake, recipe("ReusablePlayerHead"));
		wear(alex, blakesHead);
		assertTrue(heard(alex, "Blake must carry your head in their inventory for you to teleport to them."));

		blake.getInventory().setItem(7, craft(alex, recipe("ReusablePlayerHead")));
		wear(alex, blakesHead);
		// Moving 3 blocks during the 40-tick delay cancels it, and Alex stays at 3.5.
		alex.teleport(new Location(world, 3.5, 64, 0.5));
		server.tick(40);
		assertTrue(heard(alex, "Teleport cancelled due to movement."));
		assertEquals(3.5, alex.getLocation().getX());

		wear(alex, blakesHead);
		server.tick(40);
		assertEquals(30.5, alex.getLocation().getX());
		// A finished reusable teleport leaves the head on and lowers its durability from 10 to 9.
		assertEquals(ChatColor.DARK_GRAY + "Durability: 9/10", alex.getInventory().getHelmet().getItemMeta().getLore().get(2));
	}

	@Test
	void takingTheHeadOffCancelsItsTeleport() throws Exception {
		startWithPlayers();
		blake.getInventory().setItem(7, craft(alex, recipe("SingleUsePlayerHead")));
		ItemStack blakesHead = craft(blake, recipe("SingleUsePlayerHead"));
		wear(alex, blakesHead);
		server.tick(50);
		// Taken off at tick 50 of 100, the head's countdown stops, and 50 more ticks leave Alex in
		// place.
		wear(alex, null);
		server.tick(50);
		assertEquals("0.5,64.0,0.5", xyz(alex));

		// Put back on, it starts again, and only the new countdown teleports.
		wear(alex, blakesHead);
		server.tick(50);
		wear(alex, null);
		wear(alex, blakesHead);
		// The last wear began a fresh 100-tick countdown: 99 ticks are one short, and the 100th
		// teleports.
		server.tick(99);
		assertEquals("0.5,64.0,0.5", xyz(alex));
		server.tick(1);
		assertEquals("30.5,70.0,-9.5", xyz(alex));
		assertNull(alex.getInventory().getHelmet());
	}

	@Test
	void turnedOffNoHeadTeleports() throws Exception {
		startWithPlayers("PLAYER_HEAD_TP: false");
		assertNull(recipe("SingleUsePlayerHead"));
		// Even under the head recipe's key, the result is a plain head while the feature is off,
		// and wearing it sends nothing.
		ShapedRecipe likeTheHeadRecipe = new ShapedRecipe(new NamespacedKey(plugin, "SingleUsePlayerHead"), new ItemStack(Material.PLAYER_HEAD));
		blake.getInventory().setItem(7, craft(alex, likeTheHeadRecipe));
		wear(alex, craft(blake, likeTheHeadRecipe));
		assertTrue(alex.messages.isEmpty());
	}
}
