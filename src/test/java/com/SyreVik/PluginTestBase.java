package com.SyreVik;

import java.io.File;
import java.nio.file.Files;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in in the server stand-in as the start example does, and plays the host's and
 * the players' parts: joining, building, clicking, crafting and the clock.
 */
abstract class PluginTestBase {

	@TempDir
	File dataFolder;
	Server server;
	World world;
	SyreVikPlugin plugin;

	@BeforeEach
	void createServer() {
		// A new JVM starts with no spawn point; the feature classes keep theirs in static fields.
		SpawnPort.spawnLocation = null;
		TpGate.spawnLocation = null;
		server = new Server();
		world = server.createWorld("world", World.Environment.NORMAL);
	}

	/**
	 * Writes config.yml first when lines are given, then loads and enables the plug-in.
	 */
	void start(String... configLines) throws Exception {
		if (configLines.length > 0)
			Files.write(new File(dataFolder, "config.yml").toPath(), String.join("\n", configLines).getBytes());
		PluginManager pluginManager = server.getPluginManager();
		plugin = (SyreVikPlugin) pluginManager.loadPlugin(dataFolder);
		pluginManager.enablePlugin(plugin);
	}

	String config() throws Exception {
		return Files.readString(new File(dataFolder, "config.yml").toPath());
	}

	Player join(String name, double x, double y, double z) {
		return server.join(name, new Location(world, x, y, z));
	}

	void call(Event e) {
		Bukkit.getPluginManager().callEvent(e);
	}

	void fill(Material m, int x1, int y1, int z1, int x2, int y2, int z2) {
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++)
					world.getBlockAt(x, y, z).setType(m);
	}

	void rightClick(Player p, Block b) {
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, b));
	}

	void step(Player p, Block plate) {
		call(new PlayerInteractEvent(p, Action.PHYSICAL, plate));
	}

	InventoryClickEvent click(Player p, Inventory inv, int slot, ClickType type) {
		InventoryClickEvent e = new InventoryClickEvent(new InventoryView(inv, p), inv, slot, type);
		call(e);
		return e;
	}

	ItemStack craft(Player p, ShapedRecipe recipe) {
		CraftingInventory grid = new CraftingInventory(recipe);
		call(new PrepareItemCraftEvent(grid, new InventoryView(grid, p), false));
		return grid.getResult();
	}

	ShapedRecipe recipe(String key) {
		return (ShapedRecipe) Bukkit.getRecipe(new NamespacedKey(plugin, key));
	}

	static String xyz(Player p) {
		return p.getLocation().getX() + "," + p.getLocation().getY() + "," + p.getLocation().getZ();
	}

	/** Whether p was sent a message holding text, colours left out. */
	static boolean heard(Player p, String text) {
		return p.messages.stream().anyMatch(m -> ChatColor.stripColor(m).contains(text));
	}

	/**
	 * Nine pillars of bottom, middle and glass under a light weighted pressure plate at x, top + 1,
	 * z; the pillars' bottom is at top - 2. Returns the plate.
	 */
	Block pillars(int x, int top, int z, Material bottom, Material middle) {
		fill(bottom, x - 1, top - 2, z - 1, x + 1, top - 2, z + 1);
		fill(middle, x - 1, top - 1, z - 1, x + 1, top - 1, z + 1);
		fill(Material.GLASS, x - 1, top, z - 1, x + 1, top, z + 1);
		Block plate = world.getBlockAt(x, top + 1, z);
		plate.setType(Material.LIGHT_WEIGHTED_PRESSURE_PLATE);
		return plate;
	}

	/**
	 * The obsidian teleport gate whose floor centre is x, y, z. Returns its chest, at y + 3.
	 */
	Block gate(int x, int y, int z) {
		fill(Material.OBSIDIAN, x - 1, y, z - 1, x + 1, y, z + 1);
		for (int i = -1; i <= 1; i += 2)
			for (int j = -1; j <= 1; j += 2)
				fill(Material.OBSIDIAN, x + i, y, z + j, x + i, y + 2, z + j);
		for (int i = -1; i <= 1; i += 2) {
			world.getBlockAt(x + i, y + 3, z).setType(Material.OBSIDIAN);
			world.getBlockAt(x, y + 3, z + i).setType(Material.OBSIDIAN);
		}
		Block chest = world.getBlockAt(x, y + 3, z);
		chest.setType(Material.CHEST);
		return chest;
	}
}
