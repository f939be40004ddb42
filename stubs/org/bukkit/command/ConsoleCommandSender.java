// Stand-in for the Bukkit server API: only what the plug-in calls, with the real signatures, and the host's plain part.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * The server console: messages are kept in order and printed.
 */
public class ConsoleCommandSender implements CommandSender {

	public final List<String> messages = new ArrayList<String>();

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[console] " + message);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
