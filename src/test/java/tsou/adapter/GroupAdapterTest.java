/*
 * Runs the sale list screen, for channel 103 from the local server's channel list, and checks its
 * rows in real time. One test follows the countdown moving a sale from not started to running to
 * ended. The other follows a buy through the register screen to the server-side cart. The static
 * user id is cleared before and after each test, and every list is waited on until at least four
 * rows are laid out.
 */
package tsou.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import f21.tools.F21GetServerData;
import stub.ServerStandIn;
import tsou.TestSupport;
import tsou.jingshanshenghuoquan.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;

@RunWith(RobolectricTestRunner.class)
public class GroupAdapterTest {
	private ServerStandIn server;

	@Before
	public void setUp() {
		// Points the app at the local server and keeps the handle for reading carts.
		server = TestSupport.server();
		StaticConstant.sWidth = 640;
		AppShareData.userId = "";
	}

	@After
	public void tearDown() {
		AppShareData.userId = "";
	}

	/** g1 starts 5 s and ends 8 s after the list is fetched; its row follows on its own. */
	@Test
	public void saleRowGoesFromNotStartedToRunningToEndedAsTimePasses() {
		// The first screen built in a JVM spends seconds loading classes, longer than g1's 5 s.
		openSaleList();
		// A fresh fetch here restarts g1's timing, so its seconds begin close to the checks below.
		ListView list = openSaleList();
		View row = row(list, "g1");
		TextView time = (TextView) row.findViewById(R.id.tvTime);
		Button buy = (Button) row.findViewById(R.id.btnQiang);
		// Before the start the time text is grey, the button uses qiang_not, and a click only
		// shows a toast.
		assertEquals(Color.GRAY, time.getCurrentTextColor());
		assertEquals(R.drawable.qiang_not, background(buy));
		buy.performClick();
		assertEquals("抢购还未开始，敬请期待！", ShadowToast.getTextOfLatestToast());

		// Waits in real seconds for the button to switch to qiang at the start, then back to
		// qiang_not at the end.
		tick(() -> background(buy) == R.drawable.qiang);
		assertEquals(Color.RED, time.getCurrentTextColor());
		tick(() -> background(buy) == R.drawable.qiang_not);
		// After the end the click listener is expected to be removed, not merely ignored.
		assertNull(shadowOf(buy).getOnClickListener());
		assertEquals("抢购已结束", time.getText().toString());
		// The row found for g1 is still the same view, so the change took place on the row already
		// shown.
		assertSame(row, row(list, "g1"));

		// a sale already over when the row is bound cannot be bought
		Button ended = (Button) row(list, "g4").findViewById(R.id.btnQiang);
		assertEquals(R.drawable.qiang_not, background(ended));
		assertNull(shadowOf(ended).getOnClickListener());
	}

	@Test
	public void buyLeadsToRegisterThenTheNextBuyIsInTheCart() {
		ListView list = openSaleList();
		Activity screen = (Activity) list.getContext();
		buyButton(list, "g2").performClick();
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoadOrRegister.class.getName(), login.getComponent().getClassName());
		// The login intent is expected to carry TASK_FINISH and the flag that shows a back button.
		assertEquals(LoadOrRegister.TASK_FINISH, login.getIntExtra("Extra", 0));
		assertTrue(login.getBooleanExtra("ExtraHasBack", false));

		LoadOrRegister form = Robolectric.buildActivity(LoadOrRegister.class, login).setup().get();
		((EditText) form.findViewById(R.id.et_login_name)).setText("buyer" + System.nanoTime());
		((EditText) form.findViewById(R.id.et_login_pwd)).setText("pw");
		// A name with System.nanoTime() is new on each run, so it has not been registered by an
		// earlier test in this JVM.
		form.findViewById(R.id.btn_register).performClick();
		// Registration answers off the UI thread; until drives the looper until the form finishes.
		TestSupport.until(form::isFinishing);
		String user = AppShareData.userId;
		// The user id set by registering is expected to start with an empty cart.
		assertTrue(!user.isEmpty() && server.cart(user).isEmpty());

		buyButton(list, "g2").performClick();
		// The add reaches the server in the background; its toast marks the reply.
		TestSupport.until(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Collections.singletonList("g2"), server.cart(user));

		// no price: refused on the spot
		buyButton(list, "g3").performClick();
		assertEquals("暂无报价，不能购买，敬请期待！", ShadowToast.getTextOfLatestToast());
		// Gives any stray background request time to land before checking that the cart still
		// holds only g2.
		TestSupport.loadPictures();
		assertEquals(Collections.singletonList("g2"), server.cart(user));
	}

	private static ListView openSaleList() {
		ChannelBean sale = null;
		// Keeps the last channel with id 103, or null if there is none; it is handed to the list
		// screen as its channel.
		for (ChannelBean c : new F21GetServerData(RuntimeEnvironment.getApplication()).getChannelInfos("0")) {
			sale = "103".equals(c.getId()) ? c : sale;
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsouListActivity.class)
				.putExtra(TsouListActivity.EXTRA_CHANNEL, sale);
		Activity screen = Robolectric.buildActivity(TsouListActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_list);
		// Four rows are enough for row() to find g1 to g4.
		TestSupport.until(() -> list.getChildCount() >= 4);
		return list;
	}

	private static View row(ListView list, String gid) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// The buy button's tag holds the row's bean, which carries its gid.
			Object bean = list.getChildAt(i).findViewById(R.id.btnQiang).getTag();
			if (gid.equals(((ImageListBean) bean).getGid())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row for " + gid);
	}

	private static Button buyButton(ListView list, String gid) {
		return (Button) row(list, gid).findViewById(R.id.btnQiang);
	}

	private static int background(View view) {
		// The resource id the background was created from, compared with R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Lets real seconds pass, running the countdown's ticks, until the condition holds. */
	private static void tick(BooleanSupplier condition) {
		// At most 40 rounds; each advances the looper a second to run due ticks and sleeps 250 ms
		// so real time passes as well.
		for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("countdown did not move on", condition.getAsBoolean());
	}
}
