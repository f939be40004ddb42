/*
 * Plugin entry point: on enable it loads or creates config.yml, copies config values into the
 * listener's flags and into static fields of the feature classes, binds the three commands, and
 * registers listeners. loadConfigData has to run before registration, because the armor listener
 * is registered only if needArmorEquipListener came out true. A task run 5 ticks later applies the
 * debug flag and loads the head recipes.
 */
package com.SyreVik;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import z_Utilities.ArmorEquipListener;
import z_Utilities.BurgerPlugins;
import z_Utilities.SharedPluginData;

public class SyreVikPlugin extends JavaPlugin {

	BurgerPlugins pluginEnum = BurgerPlugins.TELEPORTER_SYSTEMS;
	
	String commandChatName = ChatColor.BLUE +"";	
	
	SyreVikCommands commands = new SyreVikCommands();
	SyreVikListener listener = new SyreVikListener();
	ArmorEquipListener armorEquipListener = new ArmorEquipListener();
	boolean needArmorEquipListener = true;
	
	@Override
	public void onEnable() {
		SharedPluginData.register(pluginEnum);
	
		// If the file is missing, restoreConfig writes the defaults. An existing file is written
		// back from the in-memory copy and then re-read before loadConfigData reads values from
		// it.
		File f = new File(getDataFolder()+ File.separator +"config.yml");
		
		if (!f.exists())
			restoreConfig();
		else {
			saveConfig();
			reloadConfig();
		}
		loadConfigData();
		
		// Both back-references are set before the executors and listener are registered, because
		// their handlers call through syreVikPlugin.
		listener.syreVikPlugin = this;
		commands.syreVikPlugin = this;
		getCommand("setSyreVikSpawn").setExecutor(commands);
		getCommand("tpAccept").setExecutor(commands);
		getCommand("tpDeny").setExecutor(commands);
		RecipeHandler.syreVikPlugin = this;
		
		Bukkit.getPluginManager().registerEvents(listener, this);
		// Relies on loadConfigData above having set needArmorEquipListener from PLAYER_HEAD_TP.
		if (needArmorEquipListener) Bukkit.getPluginManager().registerEvents(armorEquipListener, this);
		
		new BukkitRunnable() {
			public void run() {
				// Reads the lowercase "debug" key that restoreConfig adds with a default of false.
				boolean debug = getConfig().getBoolean("debug");
				if (debug) SharedPluginData.debugOn(pluginEnum);
				else SharedPluginData.debugOff(pluginEnum);
				
				if (listener.playerHeadTp)
					RecipeHandler.loadRecipes();
			}
		}.runTaskLater(this, 5l);
	}

	@Override
	public void onDisable() {
		
	}
	
	/**
	 * Each feature reads its own settings and sets the static plugin reference only when its flag
	 * is true, so a disabled feature's fields keep whatever values they already had.
	 */
	public void loadConfigData()	{
		listener.beaconTeleporters = getConfig().getBoolean("BEACON_TELEPORTERS");
		if (listener.beaconTeleporters)	{
			BeaconTeleporter.syreVikPlugin = this;
			
			BeaconTeleporter.distancePerIronBlock = getConfig().getInt("DISTANCE_PER_IRON_BLOCK");
			BeaconTeleporter.distancePerGoldBlock = getConfig().getInt("DISTANCE_PER_GOLD_BLOCK");
			BeaconTeleporter.distancePerDiamondBlock = getConfig().getInt("DISTANCE_PER_DIAMOND_BLOCK");
			BeaconTeleporter.distancePerEmeraldBlock = getConfig().getInt("DISTANCE_PER_EMERALD_BLOCK");
			// Material.getMaterial expects an exact enum name such as the default "STICK", and an
			// unknown name gives null.
			BeaconTeleporter.activationMaterial = Material.getMaterial(getConfig().getString("ACTIVATION_MATERIAL"));
			BeaconTeleporter.consumeActivationMaterial = getConfig().getBoolean("CONSUME_ACTIVATION_MATERIAL");
		}
		
		// Reset first so the armor listener is needed only when PLAYER_HEAD_TP is true.
		needArmorEquipListener = false;
		listener.playerHeadTp = getConfig().getBoolean("PLAYER_HEAD_TP");
		if (listener.playerHeadTp)	{
			needArmorEquipListener = true;
			PlayerHeadTp.syreVikPlugin = this;
			
			PlayerHeadTp.teleportDelay = getConfig().getInt("PLAYER_HEAD_TELEPORT_DELAY");
			RecipeHandler.singleUseHeads = getConfig().getBoolean("SINGLE_USE_TELEPORT_HEADS");
			RecipeHandler.reusableHeads = getConfig().getBoolean("REUSABLE_TELEPORT_HEADS");
		}
		
		listener.jumpGates = getConfig().getBoolean("JUMP_GATES");
		if (listener.jumpGates)	{
			JumpGate.syreVikPlugin = this;
			JumpGate.totalJumpStrength = getConfig().getInt("JUMP_GATE_DISTANCE");
			JumpGate.totalScatterStrength = getConfig().getInt("JUMP_GATE_SCATTER");
		}
		
		listener.spawnPort = getConfig().getBoolean("SPAWN_PORT");
		if (listener.spawnPort)	{
			SpawnPort.syreVikPlugin = this;
			
			if (getConfig().getString("SPAWN_POINT") == null)
				Bukkit.broadcastMessage(commandChatName + ChatColor.DARK_RED +"No location found for Spawn, use OP level command /setSyreVikSpawn at desired location.");
			else {
				// Reads the "world,x,y,z,yaw,pitch" string written by /setSyreVikSpawn; for
				// "world,10.5,64.0,-3.2,90.0,0.0" this yields x 10.5, y 64.0, z -3.2, yaw 90 and
				// pitch 0 in the world named "world".
				String[] loc = getConfig().getString("SPAWN_POINT").split("\\,");
				World w = Bukkit.getWorld(loc[0]);
				Double x = Double.parseDouble(loc[1]);
				Double y = Double.parseDouble(loc[2]);
				Double z = Double.parseDouble(loc[3]);
				float yaw = Float.parseFloat(loc[4]);
				float pitch = Float.parseFloat(loc[5]);
				Location location = new Location(w, x, y, z, yaw, pitch);
				SpawnPort.spawnLocation = location;
			}
		}
		
		// Repeats the SPAWN_POINT parsing for TpGate, so with both features on and no saved point
		// the warning is broadcast twice.
		listener.tpGates = getConfig().getBoolean("TP_GATES");
		if (listener.tpGates)	{
			TpGate.syreVikPlugin = this;
			if (getConfig().getString("SPAWN_POINT") == null)
				Bukkit.broadcastMessage(commandChatName + ChatColor.DARK_RED +"No location found for Spawn, use OP level command /setSyreVikSpawn at desired location.");
			else {
				String[] loc = getConfig().getString("SPAWN_POINT").split("\\,");
				World w = Bukkit.getWorld(loc[0]);
				Double x = Double.parseDouble(loc[1]);
				Double y = Double.parseDouble(loc[2]);
				Double z = Double.parseDouble(loc[3]);
				float yaw = Float.parseFloat(loc[4]);
				float pitch = Float.parseFloat(loc[5]);
				Location location = new Location(w, x, y, z, yaw, pitch);
				TpGate.spawnLocation = location;
			}
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	//  Adds the default configuration values to the config and saves it.
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void restoreConfig()	{
		// With these defaults, one iron block gives 10 distance and one diamond block gives 40;
		// restoreConfig runs only when config.yml did not exist at enable.
		getConfig().addDefault("BEACON_TELEPORTERS", true);
		getConfig().addDefault("DISTANCE_PER_IRON_BLOCK", 10);
		getConfig().addDefault("DISTANCE_PER_GOLD_BLOCK", 20);
		getConfig().addDefault("DISTANCE_PER_EMERALD_BLOCK", 30);
		getConfig().addDefault("DISTANCE_PER_DIAMOND_BLOCK", 40);
		getConfig().addDefault("ACTIVATION_MATERIAL", "STICK");
		getConfig().addDefault("CONSUME_ACTIVATION_MATERIAL", false);
		
		getConfig().addDefault("PLAYER_HEAD_TP", true);
		getConfig().addDefault("PLAYER_HEAD_TELEPORT_DELAY", 100);
		getConfig().addDefault("SINGLE_USE_TELEPORT_HEADS", true);
		getConfig().addDefault("REUSABLE_TELEPORT_HEADS", true);
		
		getConfig().addDefault("JUMP_GATES", true);
		getConfig().addDefault("JUMP_GATE_DISTANCE", 1000);
		getConfig().addDefault("JUMP_GATE_SCATTER", 50);
		
		getConfig().addDefault("SPAWN_PORT", true);
		
		getConfig().addDefault("TP_GATES", true);
		
		getConfig().addDefault("debug", false);
		
		// copyDefaults(true) copies the registered defaults into the config, so the saveConfig
		// call that follows writes them to config.yml.
		getConfig().options().copyDefaults(true);
		saveConfig();
		return;
	}
}
