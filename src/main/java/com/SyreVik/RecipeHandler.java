/*
 * Registers shaped crafting recipes that output player heads, then turns a crafted head into a
 * teleport head. loadRecipes registers each enabled recipe through addRecipe, where the characters
 * '1' and '2' in the shape stand for the given materials. getCraftResults takes a matched recipe
 * and the crafter's name, resets alteredLastRecipe, and adds lore and skull owner for the two head
 * recipes. The lore written here, with the name at index 1 and "Durability: cur/max" after it, is
 * the format PlayerHeadTp parses.
 */
package com.SyreVik;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.SkullMeta;

import z_Utilities.ItemStackEx;

public class RecipeHandler {

	static SyreVikPlugin syreVikPlugin; // To be set by main class
	
    /**
     * Reset at each getCraftResults call and set only when a head recipe matched, so it tells
     * whether the latest result was decorated.
     */
    static boolean alteredLastRecipe = false;
	
	/**
	 * Both flags are read only in loadRecipes; changing them afterwards does not add or remove
	 * registered recipes.
	 */
	static boolean singleUseHeads = true;
	static boolean reusableHeads = true;
		
////////////////////////////////////////// Recipe addition
	public static boolean addRecipe(Material outputMaterialType, String recipeName, Material input1, String... recipeShape) {
    	// The output is a plain item of the given material; lore is added later at craft time. The
    	// method returns true in every case.
    	ItemStack outputItem = new ItemStack(outputMaterialType);
    	NamespacedKey key = new NamespacedKey(syreVikPlugin, recipeName);
        
    	ShapedRecipe recipe = new ShapedRecipe(key, outputItem);
        recipe.shape(recipeShape);
        recipe.setIngredient('1', input1);
        Bukkit.addRecipe(recipe); 
	    return true;
    }
	
	/**
	 * Same as the one-ingredient form, with '2' in the shape bound to input2.
	 */
	public static boolean addRecipe(Material outputMaterialType, String recipeName, Material input1, Material input2, String... recipeShape) {
    	ItemStack outputItem = new ItemStack(outputMaterialType);
    	NamespacedKey key = new NamespacedKey(syreVikPlugin, recipeName);
        
    	ShapedRecipe recipe = new ShapedRecipe(key, outputItem);
        recipe.shape(recipeShape);
        recipe.setIngredient('1', input1);
        recipe.setIngredient('2', input2);
        Bukkit.addRecipe(recipe); 
	    return true;
    }
	
	public static void loadRecipes() { // Load all crafting recipes
		
		// Single-use head: five bones in a two-row cap shape. Reusable head: five bones with an
		// ender pearl in the bottom middle.
		if (singleUseHeads) addRecipe(Material.PLAYER_HEAD, "SingleUsePlayerHead", Material.BONE, 
				"111",
				"1 1");
		if (reusableHeads) addRecipe(Material.PLAYER_HEAD, "ReusablePlayerHead", Material.BONE, Material.ENDER_PEARL,
				"111",
				"121");
    }
    ///////////////////////////////////////// Craft results
	
	private static ItemStackEx craftResults_Head(ItemStackEx output, String recipeKey, CraftingInventory inventory, String playerName) {
		// Keys are compared case-insensitively against the names given in loadRecipes.
		if (recipeKey.equalsIgnoreCase("SingleUsePlayerHead")) {
			alteredLastRecipe = true;
			output.addLore(ChatColor.YELLOW + "Equip this to teleport to");
			output.addLore(ChatColor.YELLOW + playerName );
			// A single-use head has 1/1, so headTeleportUsage removes it after one teleport.
			output.addLore(ChatColor.DARK_GRAY + "Durability: 1/1" );
			
			SkullMeta sm = (SkullMeta) output.getItemMeta();
	        // Setting the crafter as owner shows that player's face on the head.
	        sm.setOwner(playerName); // Set owner
	        output.setItemMeta(sm);

		}
		if (recipeKey.equalsIgnoreCase("ReusablePlayerHead")) {
			alteredLastRecipe = true;
			output.addLore(ChatColor.YELLOW + "Equip this to teleport to");
			output.addLore(ChatColor.YELLOW + playerName );
			output.addLore(ChatColor.DARK_GRAY + "Durability: 10/10" );
			
			SkullMeta sm = (SkullMeta) output.getItemMeta();
	        sm.setOwner(playerName); // Set owner
	        output.setItemMeta(sm);

		}
		return output;
	}

	/**
	 * Wraps a copy of the recipe's result; results from any other recipe pass through with no
	 * changes.
	 */
	public static ItemStackEx getCraftResults(ShapedRecipe r, CraftingInventory inventory, String playerName) {
		String recipeKey = r.getKey().getKey();
		ItemStackEx output = new ItemStackEx(r.getResult());

		alteredLastRecipe = false;
		output = craftResults_Head(output, recipeKey, inventory, playerName);
		return output;
		
	}

	
}
