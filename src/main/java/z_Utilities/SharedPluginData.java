package z_Utilities;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which of the BurgerPlugins run on this server, and which of them have debug on.
 */
public class SharedPluginData {

	public static Set<BurgerPlugins> registeredPlugins = EnumSet.noneOf(BurgerPlugins.class);
	public static Set<BurgerPlugins> debugPlugins = EnumSet.noneOf(BurgerPlugins.class);

	public static void register(BurgerPlugins plugin) {
		registeredPlugins.add(plugin);
	}

	public static void debugOn(BurgerPlugins plugin) {
		debugPlugins.add(plugin);
	}

	public static void debugOff(BurgerPlugins plugin) {
		debugPlugins.remove(plugin);
	}
}
