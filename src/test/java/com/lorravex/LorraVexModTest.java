/*
 * Drives LorraVexMod end to end on the stub server. Each test sets up config/lorravex.json and
 * calls start, so the mod re-reads the file and registers its commands. It then runs commands on
 * the returned dispatcher or compares chunk bytes through sentAs. All replies collect in the
 * shared list, and the server field owns the operator list.
 */
package com.lorravex;

import static net.minecraft.world.level.Level.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import host.DedicatedServer;

import io.netty.buffer.ByteBufUtil;

import java.nio.file.*;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.game.ClientboundLevelChunkPacketData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class LorraVexModTest {
	private static final Path CONFIG = Path.of("config", "lorravex.json");
	private final MinecraftServer server = new MinecraftServer();
	private final List<String> replies = new ArrayList<>();
	private final CommandSourceStack console = new CommandSourceStack(server, null, replies);

	// Starts the server on this config file, or on none.
	private static CommandDispatcher<CommandSourceStack> start(String json) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.deleteIfExists(CONFIG);
		if (json != null) {
			Files.writeString(CONFIG, json);
		}
		// Each call reruns the mod's initializer and so re-reads the config, while the loader and
		// its Mixin setup are made only once.
		return DedicatedServer.start();
	}

	// Whether the block at 8,8,8 in stone, by the neighbour at 8,y,8, is sent as the rock.
	private static boolean sentAs(Block rock, Block block, Identifier dimension, Block neighbour, int y) {
		Level level = new Level(dimension);
		// Index i gives x = i & 15, z = (i >> 4) & 15 and y = i >> 8, so the 4096 steps fill y 0
		// to 15, which is the section at index (0 + 64) >> 4 = 4.
		for (int i = 0; i < 4096; i++) {
			level.setBlock(i & 15, i >> 8, i >> 4 & 15, STONE);
		}
		level.setBlock(8, y, 8, neighbour);
		level.setBlock(8, 8, 8, block);
		byte[] sent = ByteBufUtil.getBytes(new ClientboundLevelChunkPacketData(level.getChunk(0, 0)).getReadBuffer());
		// The world must still hold the block after the packet is built, so any masking touches
		// only what is sent.
		assertSame(block, level.getChunk(0, 0).getSections()[4].getBlockState(8, 8, 8).getBlock());
		level.setBlock(8, 8, 8, rock);
		// Bytes equal to a packet with real rock at 8,8,8 mean the block went out as that rock.
		return Arrays.equals(sent, ByteBufUtil.getBytes(new ClientboundLevelChunkPacketData(level.getChunk(0, 0)).getReadBuffer()));
	}

	// Unparsable and unknown ids are skipped.
	@Test
	void startWritesTheDefaultsAndReadsTheFile() throws Exception {
		start(null);
		assertTrue(Files.readString(CONFIG).contains("minecraft:ancient_debris"));
		assertEquals("enabled=true, revealRadius=1, treatFluidsAsExposure=true, hiddenBlocks=19", LorraVexMod.getStatusSummary());
		// Only diamond_ore counts: it gains the minecraft namespace, "No Id" fails the id pattern
		// and minecraft:no_ore is unregistered, giving hiddenBlocks=1.
		start("{\"hiddenBlocks\": [\"diamond_ore\", \"No Id\", \"minecraft:no_ore\"], \"revealRadius\": 2}");
		assertEquals("enabled=true, revealRadius=2, treatFluidsAsExposure=true, hiddenBlocks=1", LorraVexMod.getStatusSummary());
	}

	@Test
	void aboutAndLogsReply() throws Exception {
		CommandDispatcher<CommandSourceStack> dispatcher = start(null);
		dispatcher.execute("lorravex", console);
		dispatcher.execute("lorravex logs", console);
		// Both commands reply into one list, so index 3 is the fourth line overall.
		assertEquals("LorraVex 1.0.0 for Minecraft 26.1", replies.get(0));
		assertEquals("LorraVex status: " + LorraVexMod.getStatusSummary(), replies.get(3));
	}

	// Saved, and later chunk packets are sent as they are.
	@Test
	void toggleIsForTheConsoleAndOperators() throws Exception {
		CommandDispatcher<CommandSourceStack> dispatcher = start(null);
		dispatcher.execute("lorravex toggle", console);
		assertEquals(List.of("LorraVex is now disabled."), replies);
		assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
		assertFalse(sentAs(STONE, DIAMOND_ORE, OVERWORLD, STONE, 9));
		GameProfile profile = new GameProfile(UUID.randomUUID(), "Alex");
		CommandSourceStack player = new CommandSourceStack(server, new ServerPlayer(profile), replies);
		// Without operator status the requirement fails, which the stub dispatcher reports as
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("lorravex toggle", player));
		server.getPlayerList().op(new NameAndId(profile));
		dispatcher.execute("lorravex toggle", player);
		assertTrue(LorraVexMod.getConfig().enabled);
	}

	@Test
	void enclosedOresAreSentAsRock() throws Exception {
		start(null);
		assertTrue(sentAs(STONE, DIAMOND_ORE, OVERWORLD, STONE, 9));
		// Air directly above exposes the ore, and water does too while treatFluidsAsExposure is
		// true. Air two blocks up lies outside revealRadius 1, so the ore stays hidden.
		assertFalse(sentAs(STONE, DIAMOND_ORE, OVERWORLD, AIR, 9));
		assertFalse(sentAs(STONE, DIAMOND_ORE, OVERWORLD, WATER, 9));
		assertTrue(sentAs(STONE, DIAMOND_ORE, OVERWORLD, AIR, 10));
	}

	@Test
	void exposureAndRockFollowTheRules() throws Exception {
		start("{\"treatFluidsAsExposure\": false, \"revealRadius\": 2}");
		// With fluids not counted, water no longer exposes the ore, and with revealRadius 2, air
		// at distance 2 does.
		assertTrue(sentAs(STONE, DIAMOND_ORE, OVERWORLD, WATER, 9));
		assertFalse(sentAs(STONE, DIAMOND_ORE, OVERWORLD, AIR, 10));
		assertTrue(sentAs(DEEPSLATE, DEEPSLATE_DIAMOND_ORE, END, STONE, 9));
		assertTrue(sentAs(NETHERRACK, DIAMOND_ORE, NETHER, STONE, 9));
		start("{\"revealRadius\": 0}");
		assertTrue(sentAs(STONE, DIAMOND_ORE, OVERWORLD, AIR, 9));
	}
}
