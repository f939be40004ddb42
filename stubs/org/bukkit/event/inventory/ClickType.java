// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT,
	SHIFT_LEFT,
	SHIFT_RIGHT
}
