package scar.device;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.brameria.scar.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The launcher: starts the backend stand-in and the app from its splash screen under Robolectric,
 * then reads commands from standard input, one a line (see README). Run through JUnitCore by
 * `mvn -q test-compile exec:java@phone`.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSession {

	@Test
	public void run() throws Exception {
		Phone phone = new Phone();
		System.out.println("server: " + Phone.server().url());
		Gallery.fill(8, 9, 12);
		phone.start(SplashActivity.class);
		System.out.println(phone.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+", 2);
			String rest = words.length > 1 ? words[1] : "";
			try {
				switch (words[0]) {
				case "tap":
					Matcher nth = Pattern.compile("(.+?)\\s+#(\\d+)").matcher(rest);
					if (nth.matches()) {
						phone.tap(nth.group(1), Integer.parseInt(nth.group(2)));
					} else {
						phone.tap(rest);
					}
					break;
				case "swipe":
					String[] drag = rest.split("\\s+", 2);
					phone.swipe(drag[0], drag.length > 1 ? drag[1] : "");
					break;
				case "type":
					String[] field = rest.split("\\s+", 2);
					phone.type(field[0], field.length > 1 ? field[1] : "");
					break;
				case "back":
					phone.back();
					break;
				case "wait":
					phone.waitFor(Double.parseDouble(rest));
					break;
				case "screen":
					System.out.println(phone.screen());
					break;
				case "shot":
					phone.shot(new File(rest));
					break;
				case "quit":
					return;
				case "":
					break;
				default:
					System.out.println("commands: tap, swipe, type, back, wait, screen, shot, quit");
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
	}
}
