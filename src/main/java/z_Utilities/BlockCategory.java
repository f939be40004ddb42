package z_Utilities;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Families of blocks that a structure accepts in one place.
 */
public enum BlockCategory {
	GLASS_BLOCK,
	AIR,
	CHEST;

	public static boolean check(Block b, BlockCategory category) {
		Material m = b.getType();
		if (category == GLASS_BLOCK) // glass and every stained glass block, not the panes
			return m == Material.GLASS || m.name().endsWith("_STAINED_GLASS");
		if (category == AIR)
			return m == Material.AIR || m == Material.CAVE_AIR || m == Material.VOID_AIR;
		return m == Material.CHEST || m == Material.TRAPPED_CHEST;
	}
}
