// Stand-in for the dedicated server: starts the mods, sends the spawn chunk, runs the console.
package host;

import static net.minecraft.world.level.block.Blocks.*;

import com.mojang.brigadier.CommandDispatcher;

import java.util.*;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.game.ClientboundLevelChunkPacketData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class DedicatedServer {
	public static CommandDispatcher<CommandSourceStack> start() throws ReflectiveOperationException {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
		// Both context arguments are null here, while Fabric passes each listener the registry
		// access and the server environment.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
		return dispatcher;
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		CommandDispatcher<CommandSourceStack> dispatcher = start();

		// Deepslate below y 0, stone to y 63, a diamond ore buried in each, and one beside air.
		Level level = new Level(Level.OVERWORLD);
		for (int i = 0; i < 16 * 16 * 128; i++) {
			level.setBlock(i & 15, (i >> 8) - 64, i >> 4 & 15, (i >> 8 < 64 ? DEEPSLATE : STONE));
		}
		level.setBlock(8, 30, 8, DIAMOND_ORE);
		level.setBlock(8, -30, 8, DEEPSLATE_DIAMOND_ORE);
		level.setBlock(5, 40, 5, DIAMOND_ORE);
		level.setBlock(5, 41, 5, AIR);
		new ClientboundLevelChunkPacketData(level.getChunk(0, 0));

		CommandSourceStack console = new CommandSourceStack(new MinecraftServer(), null, new ArrayList<>());
		Scanner input = new Scanner(System.in);
		for (String line; input.hasNextLine() && !(line = input.nextLine()).equals("stop"); ) {
			try {
				dispatcher.execute(line.replaceFirst("^/", ""), console);
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
