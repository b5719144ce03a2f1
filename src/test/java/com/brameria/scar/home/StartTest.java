package com.brameria.scar.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.SplashActivity;
import com.brameria.scar.ui.WelcomeActivity;
import com.brameria.scar.utils.ConfigUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import scar.device.Phone;

/** The start (splash, welcome, main) and the four tabs. Never press back on MainActivity: it exits the JVM. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Phone phone = new Phone();

	@Before
	public void setUp() {
		// Same reset as HomeTest: key_first is unset, so the app behaves as on a first run.
		HomeTest.fresh();
	}

	private void splash() {
		phone.start(SplashActivity.class);
		// Still the splash after 2.5 s but gone after 3.1 s, so its delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		phone.waitFor(0);
		assertTrue(phone.top() instanceof SplashActivity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		phone.waitFor(0);
	}

	/** A first run shows the welcome pages; tapping one opens main and clears key_first. */
	@Test
	public void firstRunShowsWelcome() {
		splash();
		assertTrue(phone.top() instanceof WelcomeActivity);
		phone.tap("pager");
		assertTrue(phone.top() instanceof MainActivity);
		// The default true comes back only when nothing is saved, so false proves the welcome
		// saved it.
		assertEquals(false, ConfigUtils.read("key_first", true));
	}

	/** A later run goes from the splash straight to main. */
	@Test
	public void laterRunGoesToMain() {
		ConfigUtils.save("key_first", false);
		splash();
		assertTrue(phone.top() instanceof MainActivity);
		phone.waitFor(1.5);
		assertEquals("北京市", phone.text("titlebar_leftText"));
	}

	/** Each tab shows its page; insurance sends a logged-out user to login and stays on home, a logged-in one sees it. */
	@Test
	public void tabs() {
		MainActivity main = phone.start(MainActivity.class);
		phone.waitFor(1);
		assertNotNull(phone.find("sv_home"));
		phone.tap("menu_find");
		assertNotNull(phone.find("find_lv"));
		assertNull(phone.find("sv_home"));
		phone.tap("menu_mine");
		assertNotNull(phone.find("rl_coupon"));
		phone.tap("menu_home");
		assertNotNull(phone.find("sv_home"));
		phone.tap("menu_shop");
		assertTrue(phone.top() instanceof LoginActivity);
		// Backing out of login leaves main with the home tab still checked, not the insurance tab.
		phone.back();
		assertTrue(phone.top() == main);
		assertTrue(((RadioButton) main.findViewById(com.brameria.scar.R.id.menu_home)).isChecked());
		assertNotNull(phone.find("sv_home"));
		assertNull(phone.find("rl_down"));
		HomeTest.login();
		phone.tap("menu_shop");
		assertTrue(phone.top() == main);
		assertTrue(((RadioButton) main.findViewById(com.brameria.scar.R.id.menu_shop)).isChecked());
		phone.waitFor(1);
		assertNotNull(phone.find("rl_down"));
		assertNull(phone.find("sv_home"));
		assertNotNull(phone.find("rl_type1"));
		// Leaving the insurance tab and returning must show its page again.
		phone.tap("menu_home");
		phone.tap("menu_shop");
		phone.waitFor(1);
		assertNotNull(phone.find("rl_type1"));
	}
}
