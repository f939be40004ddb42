// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.event;

/**
 * Each event type has one; the host finds handlers through the registered listeners instead.
 */
public class HandlerList {
}
