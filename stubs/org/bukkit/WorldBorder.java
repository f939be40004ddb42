// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit;

/**
 * A square border, 60000000 wide around 0,0 until set.
 */
public class WorldBorder {

	private final World world;
	private double centerX = 0;
	private double centerZ = 0;
	private double size = 60000000;

	WorldBorder(World world) {
		this.world = world;
	}

	public Location getCenter() {
		return new Location(world, centerX, 0, centerZ);
	}

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double newSize) {
		size = newSize;
	}
}
