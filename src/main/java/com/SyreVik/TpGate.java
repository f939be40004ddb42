package com.SyreVik;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import z_Utilities.BlockCategory;
import z_Utilities.ItemStackEx;
import z_Utilities.ParticleEffectSpawner;

/**
 * All state here is static and shared by every player. syreVikPlugin is read without a
 * null check, so it has to be assigned before any method here runs.
 */
public class TpGate {

	static SyreVikPlugin syreVikPlugin;

	static Random random = new Random();
	static Location spawnLocation;
	/**
	 * In ticks, so 100 is about 5 seconds at 20 ticks per second; it is both the teleport delay
	 * and the length of the slowness effects.
	 */
	static int teleportDelay = 100;

	/**
	 * Both maps hold at most one task per player UUID; the timer and the move check remove each
	 * other's entries when a teleport finishes or is cancelled.
	 */
	static Map<UUID, BukkitTask> playerTeleportTimers = new HashMap<UUID, BukkitTask>();
	static Map<UUID, BukkitTask> playerTeleportMoveChecks = new HashMap<UUID, BukkitTask>();

	// cached data for each player, keyed by their UUID
	private static Map<UUID, PlayerData> playerData = new HashMap<UUID, PlayerData>();

	public static PlayerData getPlayerData(Player p) {
		if (playerData != null && playerData.get(p.getUniqueId()) != null)
			return playerData.get(p.getUniqueId());
		// A missing entry also messages the player when this is reached from a scheduled task, and
		// every caller then stops.
		p.sendMessage(syreVikPlugin.commandChatName + "PlayerData not found, please relog");
		return null;
	}

	public static void addPlayer(Player p, PlayerData pd) {
		// when a player joins the server
		// call this function
		// create a custom PlayerData object in main
		// and pass it into this functions
		// this will cache the player's data

		// load up home locations and add them to the object
		// if we cant, they'll just be null, so do a null check when going home
		Location l1 = loadPlayerHomeLocationFromFile(p.getUniqueId(), 0);
		Location l2 = loadPlayerHomeLocationFromFile(p.getUniqueId(), 1);
		Location l3 = loadPlayerHomeLocationFromFile(p.getUniqueId(), 2);
		// A home missing from the config leaves whatever pd already held for that slot.
		if (l1 != null)
			pd.home1 = l1;
		if (l2 != null)
			pd.home2 = l2;
		if (l3 != null)
			pd.home3 = l3;

		// Replaces any earlier entry for the same UUID.
		playerData.put(p.getUniqueId(), pd);
	}

	public static boolean removePlayer(Player p) {
		// when a player quits the server
		// call this function
		// success/fail return

		if (playerData.containsKey(p.getUniqueId())) {
			playerData.remove(p.getUniqueId());
			return true;
		}
		return false;
	}

	public static void playerTeleported(Player p) {
		PlayerData pd = getPlayerData(p);
		if (pd == null)
			return;
		pd.teleportsPending = false;
		// set pending back to false when they do
		// but any function elsewhere that creates a delayed teleport, should set
		// pending = true
	}

	/**
	 * Clears the flag and cancels any countdown in playerTeleportTimers and
	 * playerTeleportMoveChecks.
	 */
	public static void cancelTeleport(Player p) {
		PlayerData pd = getPlayerData(p);
		if (pd == null)
			return;
		pd.teleportsPending = false;
		if (playerTeleportTimers.containsKey(p.getUniqueId()))
			playerTeleportTimers.remove(p.getUniqueId()).cancel();
		if (playerTeleportMoveChecks.containsKey(p.getUniqueId()))
			playerTeleportMoveChecks.remove(p.getUniqueId()).cancel();
	}


	public static void beginTeleportCountdown(Player p, Location destination) {
		PlayerData pd = getPlayerData(p);
		if (pd == null)
			return;
		// Callers check teleportsPending before getting here. The put calls below replace a map
		// entry without cancelling the task it held.
		pd.teleportsPending = true;
		playerTeleportTimers.put(p.getUniqueId(), teleportTimer(p, destination));
		// The start location is captured now; the move check measures distance from this point.
		playerTeleportMoveChecks.put(p.getUniqueId(), teleportMoveCheck(p, p.getLocation(), destination));
		// Amplifier 1 is level II; the two false flags turn off ambient and particle display.
		p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, teleportDelay, 1, false, false));
		p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, teleportDelay, 1, false, false));
		// this function is called at the start, so it sets pending = true
	}

	public static void checkEventForTeleporter(PlayerInteractEvent e) {
		// call this on every player interact event
		// it checks to see if they clicked the chest of a teleporter
		// if so, fill the chest with the teleporter GUI

		// check to see if this event is a click on a chest

		if (e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.CHEST) {
			Location l = e.getClickedBlock().getLocation();
			// Teleporters never open in an End world.
			if (l.getWorld().getEnvironment() == World.Environment.THE_END) {
				return;
			}
			// check to see if the chest sits in a teleporter structure
			if (!detectTeleporterStructure(l))
				return;

			// you found it! create the GUI in the inventory

			Chest chest = (Chest) e.getClickedBlock().getLocation().getBlock().getState();
			// Every qualifying click rebuilds the GUI from page 1.
			populateChestGui(chest, 1);
		}
	}

	public static void checkEventForTeleporterGui(InventoryClickEvent e) {
		if (e.getClickedInventory() == null)
			return;

		if (e.getClickedInventory().getType() != InventoryType.CHEST)
			return;

		Inventory inv = e.getInventory();

		if (inv.getItem(e.getSlot()) == null) {
			return;
		}

		// item is a copy of the clicked stack. Inventory.remove(ItemStack) takes out every equal
		// stack; GUI buttons differ by type, name or skull owner, so only the clicked button goes.
		ItemStackEx itemEx = new ItemStackEx(inv.getItem(e.getSlot()));
		ItemStack item = new ItemStack(inv.getItem(e.getSlot()));

		// SIMPLE IF CHECK
		if (itemEx.checkLore("*****")) {

			// Only shift-clicks are cancelled; other clicks go ahead, and the button is removed
			// from the chest in every case.
			if (e.getClick() == ClickType.SHIFT_LEFT || e.getClick() == ClickType.SHIFT_RIGHT)
				e.setCancelled(true);

			// GRAB THE PLAYER CLICKING
			Player p = Bukkit.getPlayer(e.getWhoClicked().getName());

			// GRAB THE CHEST VIA THE INVENTORY'S LOCATION
			Chest chest = (Chest) e.getClickedInventory().getLocation().getBlock().getState();

			// DELETE THE ITEM FROM THE CHEST ITSELF
			e.getInventory().remove(item);

			// FIND THE PLAYER HEAD CHOSEN TO TRIGGER A TPA
			if (item.getType() == Material.PLAYER_HEAD) {
				SkullMeta sm = (SkullMeta) item.getItemMeta();
				String targetName = sm.getOwner();
				tpa(p, targetName);
			}

			// CHECK FOR SET HOME BUTTONS ON THE MAIN MENU
			if (item.getType() == Material.GREEN_WOOL && itemEx.getName().matches(ChatColor.GREEN + "Set Green Home")) {
				setHomeGui(chest, 0);
			}
			if (item.getType() == Material.YELLOW_WOOL
					&& itemEx.getName().matches(ChatColor.YELLOW + "Set Yellow Home")) {
				setHomeGui(chest, 1);
			}
			if (item.getType() == Material.RED_WOOL && itemEx.getName().matches(ChatColor.RED + "Set Red Home")) {
				setHomeGui(chest, 2);
			}

			// WARP TO SPAWN
			if (item.getType() == Material.ENDER_PEARL) {
				playerTeleportingToSpawn(p);
			}

			// CHECK FOR TO HOME BUTTONS ON THE MAIN MENU
			if (item.getType() == Material.GREEN_BED && itemEx.getName().matches(ChatColor.GREEN + "To Green Home")) {
				playerToHome(p, 0);
			}
			if (item.getType() == Material.YELLOW_BED
					&& itemEx.getName().matches(ChatColor.YELLOW + "To Yellow Home")) {
				playerToHome(p, 1);
			}
			if (item.getType() == Material.RED_BED && itemEx.getName().matches(ChatColor.RED + "To Red Home")) {
				playerToHome(p, 2);
			}

			// CHECK FOR ANY BUTTONS THAT INVOLVE PAGES CHANGING
			// we need this so the buttons can be referenced the same on each page
			// IE the "Back" button on page 1 has to be in the same slot for the back button
			// on page 12
			if (item.getType() == Material.RED_STAINED_GLASS_PANE
					|| item.getType() == Material.GREEN_STAINED_GLASS_PANE) {
				// check if there is a "page" in the lore
				// if so, Int.PARSE it, since str.SPLIT gives you strings back

				String pageLore = itemEx.getLoreContaining("Page ");
				if (pageLore != null) {
					// Lore is written as "Page " + n, so "Page 3" splits into ["Page", "3"] and
					// words[1] is the number.
					String[] words = pageLore.split("\\ ");
					if (words.length > 0) {
						BukkitRunnable r = new BukkitRunnable() {
							@Override
							public void run() {
								// change the GUI to page x
								populateChestGui(chest, Integer.parseInt(words[1]));
							}
						};
						// The rebuild runs 5 ticks later, after this click event has been
						// processed.
						r.runTaskLater(syreVikPlugin, 5);
					}
				}

				// check if it's the accept button
				if (item.getType() == Material.GREEN_STAINED_GLASS_PANE) {
					boolean confirmButton = false;
					if (itemEx.getName().matches("Set " + ChatColor.GREEN + "Green" + ChatColor.WHITE + " Home")) {
						// The home is the block centre two blocks under the chest. That is one
						// block above the floor centre, inside the gate.
						setPlayerHome(p, inv.getLocation().clone().add(0.5, -2, 0.5), 0);
						confirmButton = true;
					}
					if (itemEx.getName().matches("Set " + ChatColor.YELLOW + "Yellow" + ChatColor.WHITE + " Home")) {
						setPlayerHome(p, inv.getLocation().clone().add(0.5, -2, 0.5), 1);
						confirmButton = true;
					}
					if (itemEx.getName().matches("Set " + ChatColor.RED + "Red" + ChatColor.WHITE + " Home")) {
						setPlayerHome(p, inv.getLocation().clone().add(0.5, -2, 0.5), 2);
						confirmButton = true;
					}

					if (confirmButton) {
						BukkitRunnable r = new BukkitRunnable() {
							@Override
							public void run() {
								// change the GUI back to the main GUI page
								populateChestGui(chest, 0);
							}
						};
						// Page 0 wraps to the last page, which is page 1 while fewer than 18
						// players are online.
						r.runTaskLater(syreVikPlugin, 5);
					}

				}

				if (item.getType() == Material.RED_STAINED_GLASS_PANE) {
					boolean denyButton = false;
					if (itemEx.getName().matches("Do Not Set " + ChatColor.GREEN + "Green" + ChatColor.WHITE + " Home")) {
						// change the GUI back to the main GUI page
						denyButton = true;
					}
					if (itemEx.getName().matches("Do Not Set " + ChatColor.YELLOW + "Yellow" + ChatColor.WHITE + " Home")) {
						// change the GUI back to the main GUI page
						denyButton = true;
					}
					if (itemEx.getName().matches("Do Not Set " + ChatColor.RED + "Red" + ChatColor.WHITE + " Home")) {
						// change the GUI back to the main GUI page
						denyButton = true;
					}

					if (denyButton) {

						BukkitRunnable r = new BukkitRunnable() {
							@Override
							public void run() {
								// change the GUI back to the main GUI page
								populateChestGui(chest, 0);
							}
						};
						r.runTaskLater(syreVikPlugin, 5);
					}
				}

			}

		} // ends the check for the tag "*****"

	}

	private static void populateChestGui(Chest chest, int page) {
		// Anything without the "*****" lore is dropped before clear() wipes the whole inventory,
		// so player items are never deleted.
		Inventory inv = chest.getInventory();
		// cleanse the original chest
		// items that are not part of the GUI are dropped below the teleporter
		// before the inventory is cleared
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) == null)
				continue;

			// check item for "*****"
			ItemStackEx item = new ItemStackEx(inv.getItem(i));
			if (!item.checkLore("*****")) {
				// drop the item onto floor
				ItemStack toDrop = inv.getItem(i);
				World w = chest.getWorld();
				// Two blocks under the chest is the open space above the floor centre.
				w.dropItemNaturally(chest.getLocation().add(0, -2, 0), toDrop);
			}
		}
		inv.clear();

		// -------------------------------------------------------------------
		// NOW PLACE DOWN ALL THE GUI ITEMS

		// SET PAGE INFO
		// MAKE SURE THAT THE BUTTONS ARE ALWAYS ON THE BOTTOM LINE, FROM SLOTS 18 - 26
		int playersPerPage = 18;
		// 18 head slots per page. Example: 17 players gives 1 page, 18 gives 2 (the second empty),
		// 40 gives 3.
		int totalPages = ((Bukkit.getOnlinePlayers().size() / playersPerPage) + 1);
		// Below 1 wraps to the last page; above the last wraps to 1.
		if (page < 1)
			page = totalPages;
		if (page > totalPages)
			page = 1;

		// THIS SECTION GENERATES THE PLAYER HEADS
		int playerDisplayZero = (page - 1) * playersPerPage;
		int i = 0;
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (i >= playerDisplayZero && i < (playerDisplayZero + playersPerPage)) {
				ItemStackEx head = new ItemStackEx(Material.PLAYER_HEAD);

				SkullMeta sm = (SkullMeta) head.getItemMeta();
				sm.setOwner(player.getName());
				head.setItemMeta(sm); // re-set the skull meta once you change it
				head.addLore("*****");
				inv.setItem(i - playerDisplayZero, head);
			}
			i++;
		}

		// PREVIOUS
		int previousPage = page - 1;
		if (previousPage < 1)
			previousPage = totalPages;
		ItemStackEx pageBack = new ItemStackEx(Material.RED_STAINED_GLASS_PANE);
		pageBack.setName("Page Back");
		// This lore line is what the click handler parses to choose the next page.
		pageBack.addLore("Page " + previousPage);
		pageBack.addLore("*****");
		// Slots 18 to 26 are the bottom row and hold the buttons; 0 to 17 hold heads.
		inv.setItem(18, pageBack);

		// SET HOME ITEMS
		ItemStackEx setGreenHome = new ItemStackEx(Material.GREEN_WOOL);
		setGreenHome.setName(ChatColor.GREEN + "Set Green Home");
		setGreenHome.addLore("*****");
		inv.setItem(19, setGreenHome);

		ItemStackEx setYellowHome = new ItemStackEx(Material.YELLOW_WOOL);
		setYellowHome.setName(ChatColor.YELLOW + "Set Yellow Home");
		setYellowHome.addLore("*****");
		inv.setItem(20, setYellowHome);

		ItemStackEx setRedHome = new ItemStackEx(Material.RED_WOOL);
		setRedHome.setName(ChatColor.RED + "Set Red Home");
		setRedHome.addLore("*****");
		inv.setItem(21, setRedHome);

		// TP TO SPAWN
		ItemStackEx spawn = new ItemStackEx(Material.ENDER_PEARL);
		spawn.setName("Warp to Spawn");
		spawn.addLore("*****");
		inv.setItem(22, spawn);

		// TO HOME ITEMS
		ItemStackEx greenBed = new ItemStackEx(Material.GREEN_BED);
		greenBed.setName(ChatColor.GREEN + "To Green Home");
		greenBed.addLore("*****");
		inv.setItem(23, greenBed);

		ItemStackEx yellowBed = new ItemStackEx(Material.YELLOW_BED);
		yellowBed.setName(ChatColor.YELLOW + "To Yellow Home");
		yellowBed.addLore("*****");
		inv.setItem(24, yellowBed);

		ItemStackEx redBed = new ItemStackEx(Material.RED_BED);
		redBed.setName(ChatColor.RED + "To Red Home");
		redBed.addLore("*****");
		inv.setItem(25, redBed);

		// NEXT
		int nextPage = page + 1;
		if (nextPage > totalPages)
			nextPage = 1;
		ItemStackEx pageForward = new ItemStackEx(Material.GREEN_STAINED_GLASS_PANE);
		pageForward.setName("Page Forward");
		pageForward.addLore("Page " + nextPage);
		pageForward.addLore("*****");
		inv.setItem(26, pageForward);
	}

	private static void setHomeGui(Chest chest, int index) {
		Inventory inv = chest.getInventory();
		// cleanse the original chest
		// items that are not part of the GUI are dropped below the teleporter
		// before the inventory is cleared
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) == null)
				continue;

			// check item for "*****"
			ItemStackEx item = new ItemStackEx(inv.getItem(i));
			if (!item.checkLore("*****")) {
				// drop the item onto floor
				ItemStack toDrop = inv.getItem(i);
				World w = chest.getWorld();
				w.dropItemNaturally(chest.getLocation().add(0, -2, 0), toDrop);
			}
		}
		inv.clear();

		String homeColor = null;
		if (index == 0)
			homeColor = ChatColor.GREEN + "Green" + ChatColor.WHITE;
		if (index == 1)
			homeColor = ChatColor.YELLOW + "Yellow" + ChatColor.WHITE;
		if (index == 2)
			homeColor = ChatColor.RED + "Red" + ChatColor.WHITE;

		// RED X
		ItemStackEx notSet = new ItemStackEx(Material.RED_STAINED_GLASS_PANE);
		notSet.setName("Do Not Set " + homeColor + " Home");
		notSet.addLore("*****");
		// Slots 11 and 15 sit in the middle row. Their names must match the strings tested in
		// checkEventForTeleporterGui.
		inv.setItem(11, notSet);

		// GREEN CHECK TO SET
		ItemStackEx set = new ItemStackEx(Material.GREEN_STAINED_GLASS_PANE);
		set.setName("Set " + homeColor + " Home");
		set.addLore("*****");
		inv.setItem(15, set);
	}

	public static void setPlayerHome(Player p, Location loc, int homeIndex) {
		// Stored as "world,x,y,z,yaw,pitch,name" under the key "<uuid>_<index>", and saved at
		// once.
		String location = loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + ","
				+ loc.getYaw() + "," + loc.getPitch() + "," + p.getName();
		String uuidHomeIndex = p.getUniqueId().toString() + "_" + homeIndex;
		syreVikPlugin.getConfig().set(uuidHomeIndex, location);
		syreVikPlugin.saveConfig();

		if (homeIndex == 0) {

			p.sendMessage(ChatColor.GREEN + "Green Home " + ChatColor.BLUE + "Set");
			playerData.get(p.getUniqueId()).home1 = loc;
		}

		if (homeIndex == 1) {

			p.sendMessage(ChatColor.YELLOW + "Yellow Home " + ChatColor.BLUE + "Set");
			playerData.get(p.getUniqueId()).home2 = loc;
		}

		if (homeIndex == 2) {

			p.sendMessage(ChatColor.RED + "Red Home " + ChatColor.BLUE + "Set");
			playerData.get(p.getUniqueId()).home3 = loc;
		}
	}

	public static Location loadPlayerHomeLocationFromFile(UUID playerUUID, int homeIndex) {
		String uuidHomeIndex = playerUUID.toString() + "_" + homeIndex;

		if (syreVikPlugin.getConfig().getString(uuidHomeIndex) == null) {
			return null;
		}

		// Only fields 0 to 5 are read; the trailing player name is ignored. A comma inside the
		// world name would shift every field.
		String[] loc = syreVikPlugin.getConfig().getString(uuidHomeIndex).split("\\,");
		// Bukkit.getWorld returns null when no loaded world has that name.
		World w = Bukkit.getWorld(loc[0]);
		Double x = Double.parseDouble(loc[1]);
		Double y = Double.parseDouble(loc[2]);
		Double z = Double.parseDouble(loc[3]);

		float yaw = Float.parseFloat(loc[4]);
		float pitch = Float.parseFloat(loc[5]);

		Location location = new Location(w, x, y, z, yaw, pitch);

		return location;
	}

	public static void playerToHome(Player p, int index) {
		Location homeLoc = null;
		String homeName = null;

		PlayerData pd = getPlayerData(p);
		if (pd == null)
			return;
		if (pd.teleportsPending) {
			p.sendMessage(ChatColor.BLUE + "You have other teleport actions pending, chill out home skillet.");
			return;
		}

		// An index outside 0 to 2 leaves homeLoc null and ends at "does not exist". The stored
		// home is cloned so the countdown never alters it.
		if (index == 0 && pd.home1 != null) {

			homeLoc = pd.home1.clone();
			homeName = ChatColor.GREEN + "Green Home" + ChatColor.BLUE;
			p.sendMessage(ChatColor.BLUE + "Going to " + ChatColor.GREEN + "Green Home");
		}
		if (index == 1 && pd.home2 != null) {

			homeLoc = pd.home2.clone();
			homeName = ChatColor.YELLOW + "Yellow Home" + ChatColor.BLUE;
			p.sendMessage(ChatColor.BLUE + "Going to " + ChatColor.YELLOW + "Yellow Home");
		}
		if (index == 2 && pd.home3 != null) {

			homeLoc = pd.home3.clone();
			homeName = ChatColor.RED + "Red Home" + ChatColor.BLUE;
			p.sendMessage(ChatColor.BLUE + "Going to " + ChatColor.RED + "Red Home");
		}

		// the home requested doesn't exist
		if (homeLoc == null) {
			p.sendMessage(syreVikPlugin.commandChatName + "This home does not exist.");
			return;
		}

		// detectTeleporterStructure expects the chest location and moves the Location it is given,
		// hence a clone raised 2 blocks from the home to chest level.
		if (!detectTeleporterStructure(homeLoc.clone().add(0, 2, 0)))
		{
			p.sendMessage(syreVikPlugin.commandChatName
					+ "The Teleporter this home is linked to is blocked or has been destroyed.");
			return;
		}

		p.getPlayer()
				.sendMessage(syreVikPlugin.commandChatName + "You feel odd. Try to hold still!" + ChatColor.RED
						+ " Teleporting " + ChatColor.BLUE + "to " + homeName);

		beginTeleportCountdown(p, homeLoc);
	}

	private static void playerTeleportingToSpawn(Player p) {
		// The spawn check comes before the pending check, so it applies even while another
		// teleport is pending.
		if (spawnLocation == null) {
			Bukkit.getConsoleSender().sendMessage(syreVikPlugin.commandChatName + "There is no Spawn");
			p.sendMessage(syreVikPlugin.commandChatName
					+ "Do not try to warp to Spawn, that's impossible. Instead, only try to realize the truth, there is no Spawn.");

			return;
		}

		PlayerData pd = getPlayerData(p);
		if (pd == null)
			return;
		if (pd.teleportsPending) {
			p.sendMessage(ChatColor.BLUE + "You have other teleport actions pending, chill out home skillet.");
			return;
		}

		p.getPlayer()
				.sendMessage(syreVikPlugin.commandChatName + "You feel odd. Try to hold still!" + ChatColor.RED
						+ " Teleporting " + ChatColor.BLUE + "to " + ChatColor.GREEN + "Spawn");

		beginTeleportCountdown(p, spawnLocation);
	}

	public static BukkitTask teleportTimer(Player p, Location toLocation) {
		// Runs once, teleportDelay ticks later. It cancels the move check, clears the flag, then
		// teleports; with no PlayerData it stops before teleporting.
		return new BukkitRunnable() {
			@Override
			public void run() {
				p.sendMessage(ChatColor.BLUE + "WHOOSH!");
				p.playSound(toLocation, Sound.ENTITY_ENDERMAN_TELEPORT, 5, 1);

				ParticleEffectSpawner.particleEffectAtLocation_Directional(toLocation, Particle.SMOKE_LARGE, 10, 3, 2,
						0, 2, 100, 2, 100);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(toLocation, Particle.PORTAL, 30, 2, 2, 0, 2,
						200, 2, 200);

				// This is the entry for this very task; it is cancelled and removed so a later
				// countdown starts from an empty map.
				if (playerTeleportTimers.get(p.getUniqueId()) != null) {
					playerTeleportTimers.get(p.getUniqueId()).cancel();
					playerTeleportTimers.remove(p.getUniqueId());
				}
				if (playerTeleportMoveChecks.get(p.getUniqueId()) != null) {
					playerTeleportMoveChecks.get(p.getUniqueId()).cancel();
					playerTeleportMoveChecks.remove(p.getUniqueId());
				}

				PlayerData pd = getPlayerData(p);
				if (pd == null)
					return;
				pd.teleportsPending = false;
				p.teleport(toLocation);
			}
		}.runTaskLater(syreVikPlugin, teleportDelay);
	}

	public static BukkitTask teleportMoveCheck(Player p, Location startLocation, Location toLocation) {
		// Runs immediately, then every 5 ticks (4 times a second) until cancelled.
		return new BukkitRunnable() {
			@Override
			public void run() {

				p.playSound(p.getLocation(), Sound.BLOCK_BEACON_AMBIENT, 5, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(p.getLocation(), Particle.SMOKE_LARGE, 30, 3,
						2, 0, 200, 1, 20, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(p.getLocation(), Particle.PORTAL, 10, 2, 2,
						0, 2, 200, 2, 200);

				p.playSound(toLocation, Sound.BLOCK_BEACON_AMBIENT, 5, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(toLocation, Particle.SMOKE_LARGE, 30, 3, 2, 0,
						200, 1, 20, 1);
				ParticleEffectSpawner.particleEffectAtLocation_Directional(toLocation, Particle.PORTAL, 10, 2, 2, 0, 2,
						200, 2, 200);

				// Moving more than 2 blocks from where the countdown began cancels both tasks and
				// clears the flag.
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
					if (pd == null)
						return;
					pd.teleportsPending = false;

				}
			}
		}.runTaskTimer(syreVikPlugin, 0, 5);
	}

	public static void tpa(Player requestingPlayer, String targetName) {

		boolean targetFound = false;

		PlayerData pd = getPlayerData(requestingPlayer);
		if (pd == null)
			return;
		if (pd.teleportsPending) {
			requestingPlayer.sendMessage(ChatColor.BLUE + "You have other teleport actions pending, chill out home skillet.");
			return;

		}
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			// Names match case-insensitively. The map is keyed by target, so a newer request to
			// the same target replaces the older one, and that requester is no longer pending.
			if (p.getName().equalsIgnoreCase(targetName)) {
				targetFound = true;
				p.sendMessage(ChatColor.RED + requestingPlayer.getName() + ChatColor.BLUE + " has requested to "
						+ ChatColor.RED + "TP " + ChatColor.BLUE + "to you. Type " + ChatColor.RED + "/tpaccept "
						+ ChatColor.BLUE + "or " + ChatColor.RED + "/tpdeny.");

				Player replacedRequester = syreVikPlugin.commands.receivedTpRequests.put(p, requestingPlayer);
				if (replacedRequester != null)
					cancelTeleport(replacedRequester);
				// Only the requester is marked pending; it stays so until the request is answered,
				// replaced, or the timeout below clears it.
				pd.teleportsPending = true;
			}
		}

		if (targetFound) {
			requestingPlayer.sendMessage(
					ChatColor.BLUE + "Teleportation " + ChatColor.RED + "request " + ChatColor.BLUE + "sent to "
							+ ChatColor.RED + targetName);
		} else {
			requestingPlayer.sendMessage(ChatColor.BLUE + "The player " + ChatColor.RED + targetName + ChatColor.BLUE
					+ " was not found.");
		}

		// after sending the request, check back in 20 seconds
		// to see if it has been answered

		BukkitRunnable r = new BukkitRunnable() {
			@Override
			public void run() {
				// This requester still under the target after 400 ticks (20 s) means no answer. Every
				// request by this requester is then removed.
				if (requestingPlayer.equals(syreVikPlugin.commands.receivedTpRequests.get(Bukkit.getPlayer(targetName)))) {
					requestingPlayer.sendMessage(ChatColor.BLUE + "Teleport request to " + ChatColor.RED + targetName
							+ ChatColor.BLUE + " timed out.");

					// GET MAP ITERATOR- to go through all entries successfully
					Iterator<Map.Entry<Player, Player>> iterator = syreVikPlugin.commands.receivedTpRequests
							.entrySet().iterator();
					// REMOVE EVERY REQUEST MADE BY THIS PLAYER
					while (iterator.hasNext()) {
						Map.Entry<Player, Player> entry = iterator.next();
						if (requestingPlayer.equals(entry.getValue())) {
							iterator.remove();
						}
					}
					PlayerData pd = getPlayerData(requestingPlayer);
					if (pd == null)
						return;
					pd.teleportsPending = false;
				}

			}
		};
		r.runTaskLater(syreVikPlugin, 20 * 20);

	}

	// ==============================================================================================================================
	// THE LOCATION PASSED HERE IS THE LOCATION OF THE CHEST
	// THE STRUCTURE IS A 3x3 OBSIDIAN FLOOR THREE BLOCKS BELOW IT, WITH OBSIDIAN
	// CORNER PILLARS AND WALL BLOCKS AROUND THE CENTER COLUMN

	private static boolean detectTeleporterStructure(Location l) {
		// CHECK THE BOTTOM BLOCK FOR OBSIDIAN, IT'S THE CENTER OF THE FLOOR
		l.add(0, -3, 0);
		// The add above already moved the caller's Location, and every step below keeps moving it.
		// Relative to the floor centre, the walk visits (-1,-1), (0,-1), (1,-1), (-1,0), (0,0),
		// (1,0), (-1,1), (0,1), (1,1).
		if (l.getBlock().getType() != Material.OBSIDIAN)
			return false;

		// walk the 3x3 grid row by row, starting at a corner
		l.add(-1, 0, -1);

		// corner
		if (!TpGate.cornerScan(l))
			return false;
		// wall
		l.add(1, 0, 0);
		if (!TpGate.wallScan(l))
			return false;
		// corner
		l.add(1, 0, 0);
		if (!TpGate.cornerScan(l))
			return false;
		// wall
		l.add(-2, 0, 1);
		if (!TpGate.wallScan(l))
			return false;
		// center
		l.add(1, 0, 0);
		if (!TpGate.centerScan(l))
			return false;
		// wall
		l.add(1, 0, 0);
		if (!TpGate.wallScan(l))
			return false;
		// corner
		l.add(-2, 0, 1);
		if (!TpGate.cornerScan(l))
			return false;
		// wall
		l.add(1, 0, 0);
		if (!TpGate.wallScan(l))
			return false;
		// corner
		l.add(1, 0, 0);
		if (!TpGate.cornerScan(l))
			return false;

		return true;
	}

	// define block scans here to traverse an array easily

	private static boolean cornerScan(Location l) {
		// a corner is a pillar of three obsidian blocks
		Location cursor = l.clone();
		// Checks heights 0 to 2 above the floor; height 3 is not checked.
		for (int i = 0; i < 3; i++) {
			if (cursor.getBlock().getType() != Material.OBSIDIAN)
				return false;
			cursor.add(0, 1, 0);
		}
		return true;
	}

	private static boolean wallScan(Location l) {
		// a wall needs obsidian at floor level and three blocks above it
		Location cursor = l.clone();
		// Checks only height 0 and height 3, level with the chest. Heights 1 and 2 may be open.
		for (int i = 0; i < 2; i++) {
			if (cursor.getBlock().getType() != Material.OBSIDIAN)
				return false;
			cursor.add(0, 3, 0);
		}
		return true;
	}

	private static boolean centerScan(Location l) {
		// the two blocks above the floor center must be free
		// and the chest sits three blocks above the floor center
		Location cursor = l.clone();
		cursor.add(0, 1, 0);
		// Heights 1 and 2 accept air or a chest; the block at height 3, where the cursor ends,
		// must be in the chest category.
		for (int i = 0; i < 2; i++) {
			if (!BlockCategory.check(cursor.getBlock(), BlockCategory.AIR) && cursor.getBlock().getType() != Material.CHEST)
				return false;
			cursor.add(0, 1, 0);
		}
		if (!BlockCategory.check(cursor.getBlock(), BlockCategory.CHEST))
			return false;
		return true;
	}
}
