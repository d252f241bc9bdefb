/*
 * Runs the plugin end to end by starting org.bukkit.StandInServer as a separate Java process,
 * working in a fresh temporary folder, and typing scripted lines into its input. Each test calls
 * start, sometimes type for more lines, and then stop, which sends "stop" and reads the whole
 * console until the process closes it. The assertions then search or count that text, or read the
 * YAML files the plugin wrote under the folder. stop must come last, because it drains the output
 * to its end. Lines already consumed by await are missing from what stop returns.
 */
package fr.telviza.mineprotective;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Plays the plugin through the stand-in server, as the README starts it, each test in a new folder under target/. */
class MineProtectiveTest {

	/** Bob, online from 127.0.0.3, put on the list by the OP Admin. */
	private static final String[] LISTED = {"join Admin 127.0.0.2 op", "join Bob 127.0.0.3", "say Admin /mineprotective add Bob"};

	/**
	 * Working directory of the server process, so the plugin's files land under
	 * plugins/MineProtective inside it; each start makes a new one.
	 */
	private Path folder;
	private Process server;
	private BufferedReader console;

	private void start(String... lines) throws IOException {
		// The child runs the same java binary with the test's class path, so it finds the stubs,
		// SnakeYAML, the plugin classes and its plugin.yml; stderr is merged into stdout so stack
		// traces reach the console too.
		folder = Files.createTempDirectory(Path.of("").toAbsolutePath(), "server");
		server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "org.bukkit.StandInServer").directory(folder.toFile()).redirectErrorStream(true).start();
		// Decoded as UTF-8 to match the PrintStream the server installs; the § color codes in the
		// expected messages depend on it.
		console = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
		type(lines);
	}

	private void type(String... lines) throws IOException {
		// Each line ends in a newline so the server's readLine returns it, and the flush makes the
		// server see the lines before the test blocks reading output, as await does.
		server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(UTF_8));
		server.getOutputStream().flush();
	}

	/** Types "stop" and gives what the server printed since the last look. */
	private String stop() throws IOException {
		type("stop");
		// lines() only ends when the process closes its output, after "stop" and the plugin's
		// onDisable, so this waits for the server to exit.
		return console.lines().collect(Collectors.joining("\n"));
	}

	private void await(String text) throws IOException {
		// Reads and throws away every line up to and including the first that holds text, so those
		// lines are not part of what stop later returns.
		for (String line = console.readLine(); !line.contains(text); line = console.readLine()) {
		}
	}

	private static int count(String out, String text) {
		// The limit -1 keeps trailing empty pieces, so a match at the very end still counts: "ab
		// ab" split on "ab" gives "", " ", "" and the count is 2, where the default split would
		// drop the last piece and give 1; quote stops "[" from being read as regex.
		return out.split(Pattern.quote(text), -1).length - 1;
	}

	private String mp() throws IOException {
		// Fails with an IOException if the plugin has not written its list file yet.
		return Files.readString(folder.resolve("plugins/MineProtective/mp.yml"));
	}

	@Test
	void startMakesItsFilesAndAnswersTheCommand() throws IOException {
		start("join Admin 127.0.0.2 op", "say Admin /mineprotective help");
		String out = stop();
		// Because stderr is merged into the output, any printed stack trace would contain
		// "Exception" and fail this test.
		assertTrue(out.contains("Loading...") && out.contains("Goodbye! MineProtective v0.1") && !out.contains("Exception"), out);
		assertTrue(out.contains("[Admin] §2/mineprotective add <player> :§a Add a player in the MineProtective List!"), out);
		assertTrue(mp().contains("players:"), mp());
		assertTrue(Files.readString(folder.resolve("plugins/MineProtective/config.yml")).contains("password:"));
	}

	@Test
	void addListsThePlayerWithTheirAddress() throws IOException {
		start(LISTED);
		assertTrue(stop().contains("[Admin] §2Bob added to the MineProtective List!"));
		assertTrue(mp().contains("Bob:\n    ip: 127.0.0.3"), mp());
	}

	@Test
	void removeTakesThePlayerOff() throws IOException {
		start(LISTED);
		type("say Admin /mineprotective remove Bob");
		assertTrue(stop().contains("[Admin] §2Bob removed from the MineProtective List!"));
		assertFalse(mp().contains("Bob"), mp());
	}

	@Test
	void checkShowsTheSenderThePlayersAddress() throws IOException {
		start(LISTED);
		type("say Admin /mineprotective check Bob");
		String out = stop();
		assertTrue(out.contains("[Admin] §7Bob :\n[Admin] §7Ip : 127.0.0.3"), out);
	}

	@Test
	void disabledProtectionLocksNobodyUntilEnabled() throws IOException {
		start(LISTED);
		type("quit Bob", "say Admin /mineprotective disable", "join Bob 127.0.0.4", "move Bob", "quit Bob",
				"say Admin /mineprotective enable", "join Bob 127.0.0.5", "move Bob");
		String out = stop();
		assertEquals(1, count(out, "[Bob] §cProtection now activated"), out);
		assertEquals(1, count(out, "cancelled: PlayerMoveEvent"), out);
	}

	@Test
	void reloadReadsTheChangedPassword() throws IOException {
		start(LISTED);
		type("quit Bob", "join Bob 127.0.0.4");
		// By the time Bob is locked, the plugin is enabled and its folder exists;
		// Files.writeString needs that folder, and the wait keeps the write from racing the
		// server's start.
		await("Protection now activated");
		Files.writeString(folder.resolve("plugins/MineProtective/config.yml"), "enabled: true\npassword: secret\n");
		// Bob can only unlock with "secret" if reload read the file written above.
		type("say Admin /mineprotective reload", "say Bob secret");
		String out = stop();
		assertTrue(out.contains("[Admin] §2Config reloaded!") && out.contains("[Bob] §6Unlocked!"), out);
	}

	@Test
	void helpIsShownForNoneOrAnUnknownSubCommand() throws IOException {
		// A bare command, an unknown sub-command, and an unknown one with an argument each print
		// the help header once, three in all.
		start("join Admin 127.0.0.2 op", "say Admin /mineprotective", "say Admin /mineprotective foo", "say Admin /mineprotective foo bar");
		String out = stop();
		assertEquals(3, count(out, "[Admin] §2<--------§a[MineProtective]§2-------->"), out);
	}

	@Test
	void aNewAddressLocksAndTheSavedOneDoesNot() throws IOException {
		start(LISTED);
		type("quit Bob", "join Bob 127.0.0.4", "move Bob", "drop Bob", "say Bob /help", "say Bob hello", "quit Bob",
				"join Bob 127.0.0.3", "move Bob");
		String out = stop();
		assertTrue(out.contains("[Bob] §6Type the MineProtective password in the chat to unlock!\n[Bob] §cProtection now activated"), out);
		for (String event : new String[] {"PlayerMoveEvent", "PlayerDropItemEvent", "PlayerCommandPreprocessEvent", "AsyncPlayerChatEvent"}) {
			assertEquals(1, count(out, "cancelled: " + event), out);
		}
		assertFalse(out.contains("<Bob> hello"), out);
	}

	@Test
	void onlyThePasswordUnlocks() throws IOException {
		start(LISTED);
		// The wrong password's chat and the move after it are cancelled; "changeme" unlocks, so
		// the last move passes and the move count stays 1.
		type("quit Bob", "join Bob 127.0.0.4", "say Bob wrong", "move Bob", "say Bob changeme", "move Bob");
		String out = stop();
		assertEquals(1, count(out, "cancelled: PlayerMoveEvent"), out);
		assertTrue(out.contains("cancelled: AsyncPlayerChatEvent\ncancelled: PlayerMoveEvent\n[Bob] §6Unlocked!"), out);
	}

	@Test
	void quitSavesTheAddressOfAnUnlockedPlayerOnly() throws IOException {
		start(LISTED);
		type("quit Bob", "join Bob 127.0.0.4", "say Bob changeme", "quit Bob", "join Bob 127.0.0.5", "quit Bob");
		stop();
		assertTrue(mp().contains("ip: 127.0.0.4"), mp());
	}

	@Test
	void refusalsAndErrors() throws IOException {
		// Eve is no OP, so her three commands are refused. Nobody is offline. The second add of
		// Eve finds her already listed. Admin was never added, so remove and check both report him
		// missing.
		start("join Admin 127.0.0.2 op", "join Eve 127.0.0.9", "say Eve /mineprotective add Admin", "say Eve /mineprotective help",
				"say Eve /mineprotective", "say Admin /mineprotective add Nobody", "say Admin /mineprotective add Eve",
				"say Admin /mineprotective add Eve", "say Admin /mineprotective remove Admin", "say Admin /mineprotective check Admin");
		String out = stop();
		assertEquals(3, count(out, "[Eve] §cCommand cancelled... You must to be OP"), out);
		assertTrue(out.contains("[Admin] §cThis player is offline"), out);
		assertEquals(1, count(out, "[Admin] §cThis player is already in the MineProtective List!"), out);
		assertEquals(2, count(out, "[Admin] §cThis player is not in the MineProtective List!"), out);
	}
}
