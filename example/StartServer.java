// Start example: plays the server's part with the server stand-in in stubs/. It starts a world named
// "world", loads the plug-in from its plugin.yml with its data folder under run/, enables it, lets one
// operator join and type /setSyreVikSpawn, lets the 5-tick start task run, prints config.yml and
// disables the plug-in. Messages to the console and the player are printed as they arrive.
import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StartServer {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		World world = server.createWorld("world", World.Environment.NORMAL);
		PluginManager pluginManager = server.getPluginManager();
		File dataFolder = new File("run/plugins/SyreVik");
		JavaPlugin plugin = pluginManager.loadPlugin(dataFolder);
		pluginManager.enablePlugin(plugin);
		System.out.println("SPAWN_POINT at start: " + plugin.getConfig().getString("SPAWN_POINT"));

		Player player = server.join("Operator", new Location(world, 100.5, 64, -20.5, 90, 0));
		player.setOp(true);
		Bukkit.dispatchCommand(player, "/setSyreVikSpawn");
		server.tick(6);

		System.out.println("--- " + new File(dataFolder, "config.yml"));
		System.out.print(Files.readString(new File(dataFolder, "config.yml").toPath()));
		pluginManager.disablePlugin(plugin);
	}
}
