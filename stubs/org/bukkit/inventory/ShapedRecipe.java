// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {

	private final NamespacedKey key;
	private final ItemStack output;
	private String[] rows;
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.output = new ItemStack(result);
	}

	public ShapedRecipe shape(String... shape) {
		rows = shape.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public ItemStack getResult() {
		return new ItemStack(output);
	}

	@Override
	public NamespacedKey getKey() {
		return key;
	}
}
