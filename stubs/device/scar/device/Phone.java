package scar.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import scar.server.ScarServer;

/**
 * The device stand-in: runs the app's activities under Robolectric as a phone would, following
 * the activities they start and finish, and acts on the top window (activity, dialog or popup)
 * by id name or shown text. The launcher (PhoneSession) and the tests drive the app through it.
 */
public class Phone {

	private static ScarServer server;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Intent> requests = new ArrayList<>();
	private final Map<Activity, Object[]> results = new HashMap<>();

	/** The backend stand-in, started once on loopback; scar.server and scar.scan point the app at it. */
	public static synchronized ScarServer server() {
		if (server == null) {
			try {
				server = ScarServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("scar.server", server.url());
			System.setProperty("scar.scan", server.url());
		}
		return server;
	}

	/** A new session starts as a new process would: with an event bus that no earlier activity is on. */
	public Phone() {
		server();
		try {
			Field bus = EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public <T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T start(Class<T> activity, Intent intent) {
		// Every start adds a new activity whatever its launch mode or the intent's flags, unlike
		// Android, which may reuse one or clear those above.
		push(Robolectric.buildActivity(activity, intent), null);
		waitFor(0);
		return (T) top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper for the given time while the requests run, then follows activities. */
	public void waitFor(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			settle();
			if (System.currentTimeMillis() < end) {
				sleep(50);
			}
		} while (System.currentTimeMillis() < end);
	}

	public void tap(String name) {
		View view = find(name);
		if (view == null) {
			throw new IllegalArgumentException("nothing shown is " + name);
		}
		tap(view);
	}

	/** Taps the n-th shown match of the name, from 1; where the name is a list's or a grid's id, its n-th row or cell. */
	public void tap(String name, int n) {
		List<View> matches = matches(name);
		View view = matches.isEmpty() ? null : matches.get(0);
		if (view instanceof PullToRefreshAdapterViewBase) {
			view = ((PullToRefreshAdapterViewBase<?>) view).getRefreshableView();
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			boolean lines = list instanceof ListView;
			int position = n - 1 + (lines ? ((ListView) list).getHeaderViewsCount() : 0);
			if (n < 1 || position >= list.getCount() - (lines ? ((ListView) list).getFooterViewsCount() : 0)) {
				throw new IllegalArgumentException(name + " has no row " + n);
			}
			if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
				list.setSelection(position);
				waitFor(0);
			}
			press(list.getChildAt(position - list.getFirstVisiblePosition()));
			return;
		}
		if (n < 1 || n > matches.size()) {
			throw new IllegalArgumentException(matches.size() + " shown of " + name);
		}
		tap(matches.get(n - 1));
	}

	private void tap(View view) {
		if (!view.isClickable() && view instanceof ViewGroup) {
			for (View child : shown(view, new ArrayList<View>())) {
				if (child.hasOnClickListeners()) {
					view = child;
					break;
				}
			}
		}
		press(view);
	}

	/** Clicks the view, or the nearest clickable view holding it, or else its row of a list. */
	private void press(View view) {
		View row = view;
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
			if (row.isClickable() || row.hasOnClickListeners()) {
				break;
			}
			row = (View) row.getParent();
		}
		if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			// performClick runs the listener even on a disabled view, unlike a finger on a device,
			// which a disabled view ignores.
			row.performClick();
		}
		waitFor(0);
	}

	/** Sets a text field's text, or a rating bar's stars. */
	public void type(String id, String text) {
		View view = find(id);
		if (view instanceof RatingBar) {
			((RatingBar) view).setRating(Float.parseFloat(text));
			waitFor(0);
			return;
		}
		// The text is then set at once, with no key events, unlike typing on a device.
		if (!(view instanceof EditText)) {
			throw new IllegalArgumentException("no text field " + id);
		}
		((EditText) view).setText(text);
		waitFor(0);
	}

	public void back() {
		View window = window();
		if (window != null && top() != null && window != top().getWindow().getDecorView()) {
			window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
			window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		} else if (top() != null) {
			top().onBackPressed();
		}
		waitFor(0);
	}

	/** The top activity's class, then each shown text with its id name, then the latest toast. */
	public String screen() {
		StringBuilder out = new StringBuilder(top() == null ? "(none)" : top().getClass().getName()).append('\n');
		for (View view : shown(window(), new ArrayList<View>())) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(idName(view)).append(": ").append(((TextView) view).getText()).append('\n');
			}
		}
		return out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).toString();
	}

	public void shot(File file) throws IOException {
		View root = window();
		// a view animation starts on the first frame drawn; the picture shows where it ends
		for (View view : shown(root, new ArrayList<View>())) {
			Animation animation = view.getAnimation();
			if (animation != null) {
				animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() - animation.computeDurationHint());
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The shown view of the top window whose id name or text is the given name. */
	public View find(String name) {
		List<View> matches = matches(name);
		return matches.isEmpty() ? null : matches.get(0);
	}

	/** The shown views of the top window with the given id name, then those with it as their text. */
	private List<View> matches(String name) {
		List<View> views = shown(window(), new ArrayList<View>());
		List<View> matches = new ArrayList<>();
		for (View view : views) {
			if (name.equals(idName(view))) {
				matches.add(view);
			}
		}
		for (View view : views) {
			if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
				matches.add(view);
			}
		}
		return matches;
	}

	/** A finger drags across the shown view, up, down, left or right, with touches sent through its window. */
	public void swipe(String name, String direction) {
		View view = find(name);
		int sign = "down".equals(direction) || "right".equals(direction) ? 1 : -1;
		boolean vertical = "up".equals(direction) || "down".equals(direction);
		if (view == null || !vertical && !"left".equals(direction) && !"right".equals(direction)) {
			throw new IllegalArgumentException("can't swipe " + name + " " + direction);
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		int size = vertical ? view.getHeight() : view.getWidth();
		float x = at[0] + (vertical ? view.getWidth() / 2f : sign > 0 ? 20 : size - 20);
		float y = at[1] + (!vertical ? view.getHeight() / 2f : sign > 0 ? 20 : size - 20);
		// a finger moves a few pixels a frame across four fifths of the view, then rests before it
		// lifts, so the view follows the drag and doesn't fling on
		int steps = Math.max(8, size * 4 / 5 / 16);
		float dx = vertical ? 0 : sign * 16, dy = vertical ? sign * 16 : 0;
		View window = window();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= steps; i++) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
		}
		for (int action : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * steps + 200, action, x + steps * dx, y + steps * dy, 0));
		}
		waitFor(0);
	}

	public String text(String id) {
		View view = find(id);
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}

	/** The window on top: the last shown dialog or popup, else the top activity's. */
	public View window() {
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (windows.get(i).isShown()) {
				return windows.get(i);
			}
		}
		return top() == null ? null : top().getWindow().getDecorView();
	}

	private void push(ActivityController<? extends Activity> controller, Intent request) {
		// The one below is stopped before the new activity is created, unlike Android, which stops
		// it only after the new one has resumed.
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			below.pause();
			below.stop();
		}
		stack.add(controller);
		requests.add(request);
		controller.setup();
	}

	/** Starts what the top activity started and closes what finished, handing results back. */
	private void settle() {
		boolean moved = true;
		while (moved && !stack.isEmpty()) {
			moved = false;
			Activity top = top();
			ShadowActivity shadow = shadowOf(top);
			// every start is in the application's list; one for a result is also in the activity's
			ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				Class<? extends Activity> cls = activityClass(intent.getComponent().getClassName());
				boolean finishing = top.isFinishing();
				push(Robolectric.buildActivity(cls, intent), started != null && started.requestCode >= 0 ? intent : null);
				if (finishing) {
					close(stack.size() - 2);
				}
				moved = true;
			} else if (top.isFinishing()) {
				close(stack.size() - 1);
				moved = true;
			}
			for (int i = stack.size() - 2; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					close(i);
					moved = true;
				}
			}
		}
	}

	private void close(int index) {
		ActivityController<? extends Activity> controller = stack.remove(index);
		Intent request = requests.remove(index);
		Activity closed = controller.get();
		controller.pause().stop().destroy();
		if (request != null && index > 0) {
			// the result waits until the activity that asked for it is on top again
			results.put(stack.get(index - 1).get(), new Object[] { request, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent() });
		}
		if (index == stack.size() && !stack.isEmpty()) {
			Object[] result = results.remove(top());
			if (result != null) {
				shadowOf(top()).receiveResult((Intent) result[0], (Integer) result[1], (Intent) result[2]);
			}
			stack.get(stack.size() - 1).restart().resume();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(String name) {
		try {
			return (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<View> shown(View view, List<View> out) {
		if (view == null || !view.isShown()) {
			return out;
		}
		out.add(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				shown(group.getChildAt(i), out);
			}
		}
		return out;
	}

	private static String idName(View view) {
		if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
			return "";
		}
		return view.getResources().getResourceEntryName(view.getId());
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
