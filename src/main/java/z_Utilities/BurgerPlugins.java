package z_Utilities;

/**
 * The plug-ins that share SharedPluginData.
 */
public enum BurgerPlugins {
	TELEPORTER_SYSTEMS
}
