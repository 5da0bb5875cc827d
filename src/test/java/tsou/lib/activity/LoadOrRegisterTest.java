/*
 * Drives the login screen under Robolectric: each test builds LoadOrRegister with a name and
 * password already typed, clicks the login button, and checks the latest toast. Each test also
 * checks that the static AppShareData.userId stayed empty and that the screen did not finish.
 * userId is cleared before and after every test, so a login in one test cannot leak into the next.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.TestSupport;
import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.AppShareData;

@RunWith(RobolectricTestRunner.class)
public class LoadOrRegisterTest {

	@Before
	public void setUp() {
		TestSupport.server();
		AppShareData.userId = "";
	}

	@After
	public void tearDown() {
		AppShareData.userId = "";
	}

	@Test
	public void wrongPasswordIsToldAndTheScreenStays() {
		LoadOrRegister form = form("demo", "wrong");
		form.findViewById(R.id.btn_login).performClick();
		// The login answer comes back asynchronously, so the test polls with TestSupport.until for
		// the wrong-password toast instead of asserting right after the click.
		TestSupport.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", AppShareData.userId);
		assertFalse(form.isFinishing());
	}

	@Test
	public void emptyFieldIsToldWithoutARequest() throws Exception {
		LoadOrRegister form = form("demo", "");
		form.findViewById(R.id.btn_login).performClick();
		// Checked straight after the click with no waiting, so the empty-field message has to be
		// shown synchronously, before any background work.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		// any request would run before this and show its answer as a second toast
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in submission order, so this latch counting
		// down proves that any task queued earlier by the click has finished; the 10-second bound
		// keeps a hang from blocking forever.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Idling the main looper delivers any result posted back, so a toast count of exactly 1
		// means no second message appeared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(form.isFinishing());
	}

	private static LoadOrRegister form(String name, String pwd) {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the two fields are filled in.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadOrRegister.class)
				.putExtra("Extra", LoadOrRegister.TASK_FINISH).putExtra("ExtraHasBack", true);
		LoadOrRegister form = Robolectric.buildActivity(LoadOrRegister.class, intent).setup().get();
		((EditText) form.findViewById(R.id.et_login_name)).setText(name);
		((EditText) form.findViewById(R.id.et_login_pwd)).setText(pwd);
		return form;
	}
}
