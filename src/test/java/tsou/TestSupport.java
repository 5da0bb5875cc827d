/*
 * Shared helpers for the Robolectric tests: one local server for the whole JVM, loops that drive
 * the paused main looper while real background threads finish, and a printout of a screen's
 * visible texts and pictures. server() has to run before code that reads TsouConfig.SERVER_URL,
 * because it resets that static field on each call.
 */
package tsou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.ServerStandIn;
import tsou.lib.config.TsouConfig;

/** Starts the server's stand-in once and waits for work done off the UI thread. */
public final class TestSupport {
	/**
	 * Static, so the server started by the first test is reused by every later test in the same
	 * JVM.
	 */
	private static ServerStandIn server;

	private TestSupport() {
	}

	/** The running stand-in, with the app pointed at it. */
	public static ServerStandIn server() {
		if (server == null) {
			// Started lazily on first use and never stopped here.
			server = ServerStandIn.start(0);
		}
		// Set on every call, not only at start, because a test such as the server-down one points
		// SERVER_URL elsewhere.
		TsouConfig.SERVER_URL = server.baseUrl();
		return server;
	}

	/** Runs the main looper until the condition holds (background tasks finish on real threads). */
	public static void until(BooleanSupplier condition) {
		// At most 1000 rounds; the sleep gives background threads real time to post their results,
		// and the idle then runs what they posted.
		for (int i = 0; i < 1000; i++) {
			// Runs due main-thread work before the check, so a result posted by a finished
			// background task is already applied.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			pause();
		}
		fail("condition not met in time");
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// Interruption turns into a test failure rather than letting the loop go on.
			throw new AssertionError(e);
		}
	}

	/** Gives the pictures being downloaded time to arrive. */
	public static void loadPictures() {
		// Unlike until, waits a fixed 30 rounds, about 300 ms of sleep, with no condition and no
		// failure.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			pause();
		}
	}

	/** Prints what a screen shows: its texts and the pictures set on its views. */
	public static void print(String screen, android.app.Activity activity) {
		StringBuilder out = new StringBuilder("== " + screen + " (" + activity.getClass().getSimpleName() + ")\n");
		describe(activity.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	private static void describe(View view, StringBuilder out) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Positive ids below 0x7f000000 print no name; app resource ids (0x7f...) print their
		// entry name, and NO_ID prints the view's class name.
		String name = view.getId() > 0 && view.getId() < 0x7f000000 ? "" : idName(view);
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(name).append(" text: ").append(((TextView) view).getText()).append('\n');
		}
		String picture = view instanceof ImageView ? picture(((ImageView) view).getDrawable()) : null;
		String background = picture(view.getBackground());
		if (picture != null || background != null) {
			// An ImageView's own image wins over its background, so each view prints at most one
			// picture line.
			out.append("  ").append(name).append(" picture: ").append(picture == null ? background : picture).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static String idName(View view) {
		return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
				: RuntimeEnvironment.getApplication().getResources().getResourceEntryName(view.getId());
	}

	private static String picture(Drawable drawable) {
		// Colours print as ARGB hex, e.g. opaque red as colour #ffff0000.
		if (drawable instanceof ColorDrawable) {
			return String.format("colour #%08x", ((ColorDrawable) drawable).getColor());
		}
		if (drawable == null || !(drawable instanceof BitmapDrawable)) {
			return null;
		}
		int id = shadowOf(drawable).getCreatedFromResId();
		BitmapDrawable bitmap = (BitmapDrawable) drawable;
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		// A drawable created from a resource prints as e.g. @drawable/qiang; any other bitmap
		// prints its pixel size, like downloaded 120x80.
		return id > 0 ? "@" + res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id)
				: "downloaded " + bitmap.getBitmap().getWidth() + "x" + bitmap.getBitmap().getHeight();
	}
}
