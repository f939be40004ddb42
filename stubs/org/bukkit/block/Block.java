// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * One block of a world: its type, a data value (a glazed terracotta's facing) and, for a chest,
 * its lasting inventory.
 */
public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private byte data = 0;
	private Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public byte getData() { return data; }

	/**
	 * Host only: sets the data value that getData returns.
	 */
	public void setData(byte data) {
		this.data = data;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		if (type != Material.CHEST && type != Material.TRAPPED_CHEST) return new BlockState(this);
		if (inventory == null) inventory = new Inventory(InventoryType.CHEST, 27, getLocation());
		return new Chest(this, inventory);
	}
}
