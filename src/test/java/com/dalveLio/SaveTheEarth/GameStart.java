package com.dalveLio.SaveTheEarth;

import android.app.AlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: boots the game and plays the script named by the system property ste.script, one command
 * a line: wait S, tap X Y, down X Y, move X Y, up X Y, back, dialog positive|negative|neutral, screen.
 * Points are scene points (origin bottom-left, 800x480). Screen dumps go to stdout.
 * Not in the default test run: mvn -q test -Dtest=GameStart -Dste.script=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void play() throws Exception {
		final String script = System.getProperty("ste.script");
		// A value starting with ${ is a placeholder the build left unresolved, not a file name.
		if (script == null || script.isEmpty() || script.startsWith("${")) {
			throw new IllegalArgumentException("Name the script with -Dste.script=FILE");
		}
		final List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
		// Paced, so the game's own threads keep up as on a device.
		final GameHost host = GameHost.boot(true);
		for (String line : lines) {
			// After trimming, a blank line splits into one empty word and is skipped below.
			final String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			// Commands ignore case; a missing argument or a bad number throws and ends the run.
			switch (words[0].toLowerCase(Locale.ROOT)) {
				case "wait":
					host.run(Float.parseFloat(words[1]));
					break;
				case "tap":
					host.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
					break;
				case "down":
					host.down(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
					break;
				case "move":
					host.move(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
					break;
				case "up":
					host.up(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
					break;
				case "back":
					host.back();
					break;
				case "dialog":
					host.dialogButton(button(words[1]));
					break;
				case "screen":
					System.out.print(host.screen());
					// Flushed so each dump appears in order with the runner's output.
					System.out.flush();
					break;
				default:
					throw new IllegalArgumentException("Unknown command: " + line);
			}
		}
	}

	private static int button(String pName) {
		switch (pName.toLowerCase(Locale.ROOT)) {
			case "positive":
				return AlertDialog.BUTTON_POSITIVE;
			case "negative":
				return AlertDialog.BUTTON_NEGATIVE;
			case "neutral":
				return AlertDialog.BUTTON_NEUTRAL;
			default:
				throw new IllegalArgumentException("Unknown dialog button: " + pName);
		}
	}
}
