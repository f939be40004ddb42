// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Blocks are AIR until set. Entities spawned and items dropped are kept in lists.
 */
public class World {

	public enum Environment {
		NORMAL,
		THE_END
	}

	private final String name;
	private final Environment environment;
	private final Map<String, Block> blocks = new LinkedHashMap<String, Block>();
	private final WorldBorder worldBorder = new WorldBorder(this);
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	/**
	 * The highest block of the column that is not AIR, or the block at y 0 when there is none.
	 */
	public Block getHighestBlockAt(Location location) {
		Block highest = null;
		for (Block b : blocks.values())
			if (b.getX() == location.getBlockX() && b.getZ() == location.getBlockZ() && b.getType() != Material.AIR
					&& (highest == null || b.getY() > highest.getY()))
				highest = b;
		return highest != null ? highest : getBlockAt(location.getBlockX(), 0, location.getBlockZ());
	}

	public <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException {
		try {
			T entity = clazz.getDeclaredConstructor().newInstance();
			entity.teleport(location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Item drop = spawn(location, Item.class);
		drop.setItemStack(item);
		return drop;
	}

	public List<Entity> getEntities() {
		entities.removeIf(Entity::isDead);
		return new ArrayList<Entity>(entities);
	}

	public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
		// nothing is rendered
	}
}
