// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockBreakEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Block block;
	private final Player player;
	private boolean cancel = false;

	public BlockBreakEvent(Block theBlock, Player player) {
		this.block = theBlock;
		this.player = player;
	}

	public Block getBlock() { return block; }
	public Player getPlayer() { return player; }
	@Override public boolean isCancelled() { return cancel; }
	@Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
	@Override public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
