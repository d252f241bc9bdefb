package fr.telviza.mineprotective;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Plays the plugin through the stand-in server, as the README starts it, each test in a new folder under target/. */
class MineProtectiveTest {

	private Path folder;
	private Process server;
	private BufferedReader console;

	private void start(String... lines) throws IOException {
		folder = Files.createTempDirectory(Path.of("").toAbsolutePath(), "server");
		server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "org.bukkit.StandInServer").directory(folder.toFile()).redirectErrorStream(true).start();
		console = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
		type(lines);
	}

	private void type(String... lines) throws IOException {
		server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(UTF_8));
		server.getOutputStream().flush();
	}

	/** Types "stop" and gives what the server printed since the last look. */
	private String stop() throws IOException {
		type("stop");
		return console.lines().collect(Collectors.joining("\n"));
	}

	private String mp() throws IOException {
		return Files.readString(folder.resolve("plugins/MineProtective/mp.yml"));
	}

	@Test
	void startMakesItsFilesAndAnswersTheCommand() throws IOException {
		start("join Admin 127.0.0.2 op", "say Admin /mineprotective help");
		String out = stop();
		assertTrue(out.contains("Loading...") && out.contains("Goodbye! MineProtective v0.1"), out);
		assertTrue(out.contains("[Admin] §2/mineprotective add <player> :§a Add a player in the MineProtective List!"), out);
		assertTrue(mp().contains("players:"), mp());
		assertTrue(Files.readString(folder.resolve("plugins/MineProtective/config.yml")).contains("password:"));
	}
}
