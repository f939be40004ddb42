/*
 * Forwards Bukkit events to the teleporter features, each guarded by a flag that
 * SyreVikPlugin.loadConfigData sets from config before this listener is registered. A join builds
 * one PlayerData and hands it to SpawnPort and TpGate, and a quit removes the player from both.
 * Crafting defers to RecipeHandler, and breaking a chest strips out marked items.
 */
package com.SyreVik;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

import z_Utilities.ArmorEquipEvent;
import z_Utilities.ItemStackEx;

public class SyreVikListener implements Listener {

	SyreVikPlugin syreVikPlugin;
	Random random = new Random();
	
	/**
	 * These defaults of true are overwritten by loadConfigData from the BEACON_TELEPORTERS,
	 * PLAYER_HEAD_TP, JUMP_GATES, SPAWN_PORT and TP_GATES keys.
	 */
	boolean beaconTeleporters = true;
	boolean playerHeadTp = true;
	boolean jumpGates = true;
	boolean spawnPort = true;
	boolean tpGates = true;
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)	{
		if (beaconTeleporters)	BeaconTeleporter.checkEvent(e);
		if (jumpGates) 	JumpGate.checkEvent(e);
		if (spawnPort)	SpawnPort.checkEvent(e);
		if (tpGates) TpGate.checkEventForTeleporter(e);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)	{
		Player p = e.getPlayer();
		PlayerData pd = new PlayerData(p, syreVikPlugin);
		if (spawnPort) SpawnPort.addPlayer(p, pd);
		if (tpGates)	TpGate.addPlayer(p, pd);
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e)	{
		Player p = e.getPlayer();
		if (spawnPort) SpawnPort.removePlayer(p);
		if (tpGates) TpGate.removePlayer(p);	
	}

	@EventHandler
	public void onCraft(PrepareItemCraftEvent e) {
		if (e.getRecipe() instanceof ShapedRecipe) {
			
			ShapedRecipe r = (ShapedRecipe) e.getRecipe();
			CraftingInventory inv = e.getInventory();
			ItemStack output = RecipeHandler.getCraftResults(r, inv, e.getView().getPlayer().getName() );
		
			// The result is replaced only when RecipeHandler flagged its latest computation as
			// altered; otherwise the normal crafting result stays.
			if (RecipeHandler.alteredLastRecipe) e.getInventory().setResult(output);
		}
	}
	
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		if (tpGates) TpGate.checkEventForTeleporterGui(e);
	}
	
	@EventHandler
	public void onPlayerBreakBlock(BlockBreakEvent e) {
		
		// Only chest blocks are handled, and this check is what makes the Chest cast below valid.
		if (e.getBlock().getType() != Material.CHEST ) 
			return;
		else	{
			Chest chest = (Chest) e.getBlock().getLocation().getBlock().getState();
			Inventory inv = chest.getInventory();
			
			for (int i = 0 ; i < inv.getSize() ; i++ )	{
				if (inv.getItem(i) != null)	{
					ItemStackEx itemEx = new ItemStackEx(inv.getItem(i));
					// Inventory.remove(ItemStack) clears stacks that match this copy, so every
					// identical marked stack goes, not just slot i.
					ItemStack item = new ItemStack(inv.getItem(i));
					// Because BlockBreakEvent fires before the block breaks, items whose lore
					// check on "*****" passes are gone before the chest drops its contents.
					if (itemEx.checkLore("*****") )	inv.remove(item);	
				}
			}
		}
	}
	
	@EventHandler
	public void onArmorEquipEvent(ArmorEquipEvent e)	{
		// The event comes from ArmorEquipListener, which SyreVikPlugin registers only when
		// player-head teleports are enabled.
		if (playerHeadTp)	PlayerHeadTp.checkEvent(e);
	}
}
