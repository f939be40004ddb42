// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;

/**
 * A click on a block, or a step on a pressure plate (PHYSICAL).
 */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Action action;
	private final Block blockClicked;
	private boolean cancelled = false;

	public PlayerInteractEvent(Player who, Action action, Block clickedBlock) {
		super(who);
		this.action = action;
		this.blockClicked = clickedBlock;
	}

	public Action getAction() { return action; }
	public Block getClickedBlock() { return blockClicked; }
	@Override public boolean isCancelled() { return cancelled; }
	@Override public void setCancelled(boolean cancel) { cancelled = cancel; }
	@Override public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
