// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/**
 * A key in the plug-in's lower-cased namespace; the key is lower-cased too.
 */
public final class NamespacedKey {

	private final String namespace;
	private final String key;

	public NamespacedKey(Plugin plugin, String key) {
		this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
		this.key = key.toLowerCase(Locale.ROOT);
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NamespacedKey && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
