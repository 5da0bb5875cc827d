/*
 * Walks the launch screen, AppStart, as a user would. It goes through the splash, the two guide
 * pages turned by swipes, and the start button, which writes isFirst false to the myfile
 * preferences and opens the home screen; a later launch skips the guide. A separate test runs its
 * own HTTP server to check how the server's openpush answer sets the ispushopen preference. Time
 * is moved by idling the paused main looper, not by waiting.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tsou.TestSupport;
import tsou.jingshanshenghuoquan.R;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.MyPreference;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** The start as a user sees it: splash, guide page 1, page 2, start, home. */
	@Test
	public void firstRunWalksSplashAndGuideToHome() {
		ActivityController<AppStart> controller = Robolectric.buildActivity(AppStart.class).create();
		AppStart start = controller.get();
		assertEquals("2655", TsouConfig.APP_CID);
		assertEquals(View.VISIBLE, start.findViewById(R.id.loading).getVisibility());
		// Right after create the splash view is expected to run a 4000 ms animation, before the
		// screen is shown.
		assertEquals(4000, start.findViewById(R.id.loading).getAnimation().getDuration());
		assertEquals(View.GONE, start.findViewById(R.id.guid_bg).getVisibility());
		TestSupport.print("splash", start);

		// the splash fades in while the screen is drawn, then the guide shows
		controller.start().postCreate(null).resume().visible();
		// Idling 100 ms past BOOT_SPLASH_TIME runs the delayed switch from splash to guide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TsouConfig.BOOT_SPLASH_TIME + 100));
		assertEquals(View.VISIBLE, start.findViewById(R.id.guid_bg).getVisibility());
		assertPage(start, 0);
		TestSupport.print("guide page 1", start);

		// A right-to-left swipe, from x 300 to x 20, turns to the second page.
		fling(start, 300, 20);
		assertPage(start, 1);
		TestSupport.print("guide page 2", start);

		start.findViewById(R.id.ivStart).performClick();
		// false here is what makes a later launch skip the guide, as secondLaunchSkipsTheGuide
		// checks.
		assertFalse(start.getSharedPreferences("myfile", Context.MODE_PRIVATE).getBoolean("isFirst", true));
		Intent home = shadowOf(start).getNextStartedActivity();
		assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
		// The start screen is still open right after home starts and is expected to finish within
		// the 2000 ms idled next.
		assertFalse(start.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(start.isFinishing());

		Activity homeScreen = Robolectric.buildActivity(MainHomeActivity.class, home).setup().get();
		// Home content loads from the server; wait until the grid exists, then give its pictures
		// time.
		TestSupport.until(() -> homeScreen.findViewById(R.id.gv_gridview) != null);
		TestSupport.loadPictures();
		TestSupport.print("home", homeScreen);
	}

	/** The guide stays within its pages: a fling past either end stays on the end page. */
	@Test
	public void guideIsClampedAtBothEnds() {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TsouConfig.BOOT_SPLASH_TIME + 100));
		// A left-to-right swipe on the first page stays there, as a second right-to-left one on
		// the last page does.
		fling(start, 20, 300);
		assertPage(start, 0);
		fling(start, 300, 20);
		fling(start, 300, 20);
		assertPage(start, 1);
		fling(start, 20, 300);
		assertPage(start, 0);
		// a move of 10 px or less is no page turn
		fling(start, 30, 25);
		assertPage(start, 0);
	}

	@Test
	public void secondLaunchSkipsTheGuide() {
		// commit writes synchronously, so the flag is stored before the screen is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("myfile", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TsouConfig.BOOT_SPLASH_TIME + 100));
		assertEquals(View.GONE, start.findViewById(R.id.guid_bg).getVisibility());
		assertEquals(MainHomeActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	/** openpush 1 turns push on, any other number or a null body off; no openpush leaves it. */
	@Test
	public void pushFlagFollowsTheServer() throws Exception {
		// A one-slot array lets the handler lambda read the body that each case sets.
		final String[] body = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
			// In HttpServer a length of -1 means no response body, while 0 would mean chunked.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// Points the app at this server instead of the shared one; the next setUp points it back.
		TsouConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// The preferences MyPreference uses, read through its preferences field.
		SharedPreferences prefs = new MyPreference(RuntimeEnvironment.getApplication()).preferences;
		try {
			assertEquals(true, pushFlagAfter("{\"openpush\":1}", body, prefs));
			assertEquals(false, pushFlagAfter("{\"openpush\":2}", body, prefs));
			assertEquals(true, pushFlagAfter("{\"openpush\":1}", body, prefs));
			// A JSON null body is expected to turn push off, like any number other than 1.
			assertEquals(false, pushFlagAfter("null", body, prefs));
			// Set true first so the next case shows that an answer without openpush leaves the
			// stored value alone.
			prefs.edit().putBoolean("ispushopen", true).commit();
			assertEquals(true, pushFlagAfter("{\"other\":0}", body, prefs));
		} finally {
			server.stop(0);
		}
	}

	private static Boolean pushFlagAfter(String answer, String[] body, SharedPreferences prefs) throws Exception {
		body[0] = answer;
		// Only create is run, which is enough for the screen to send the push request.
		Robolectric.buildActivity(AppStart.class).create();
		// The serial executor runs this after the push request's background work.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Waits up to 10 s for the serial executor to reach this marker.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// null means the key was never written, which the test tells apart from false.
		return prefs.contains("ispushopen") ? prefs.getBoolean("ispushopen", false) : null;
	}

	private static void assertPage(AppStart start, int page) {
		// Indexes 0 and 1 are the two guide pages, each with its own picture and background
		// colour; only the second shows the start button.
		int[] pictures = { R.drawable.yindao1, R.drawable.yindao2 };
		int[] colors = { R.color.yindao1, R.color.yindao2 };
		assertEquals(pictures[page],
				shadowOf(start.findViewById(R.id.guid).getBackground()).getCreatedFromResId());
		assertEquals(start.getResources().getColor(colors[page]),
				((ColorDrawable) start.findViewById(R.id.guid_bg).getBackground()).getColor());
		assertEquals(page == 1 ? View.VISIBLE : View.GONE, start.findViewById(R.id.ivStart).getVisibility());
	}

	/** A quick swipe over the guide from x1 to x2. */
	private static void fling(AppStart start, float x1, float x2) {
		View guide = start.findViewById(R.id.guid_bg);
		long t = SystemClock.uptimeMillis();
		// Down, one move halfway and up, all with the same down time and 10 ms apart at y 200,
		// make a quick horizontal swipe.
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 200, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, 200, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, 200, 0));
	}
}
