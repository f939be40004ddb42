// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.entity;

/**
 * Its looks are not rendered, so the setters keep nothing.
 */
public class ArmorStand extends Entity {

	public void setInvulnerable(boolean flag) {}
	public void setBasePlate(boolean basePlate) {}
	public void setArms(boolean arms) {}
	public void setVisible(boolean visible) {}
	public void setCanPickupItems(boolean pickup) {}
	public void setGravity(boolean gravity) {}
	public void setSmall(boolean small) {}
}
