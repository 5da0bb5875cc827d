/*
 * Exercises the home screen after AppStart has been created once, building MainHomeActivity with
 * the title-bar extra set to false. The tests first wait for the asynchronously loaded parts. They
 * then check the title view, the ad titles, the channel grid's order and three-column layout, the
 * intents that a channel tap and the scan button start, the weather icon, and the tab host's
 * current tab.
 */
package tsou.lib.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import f21.lib.F21BHomeTitleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tsou.TestSupport;
import tsou.jingshanshenghuoquan.R;
import tsou.lib.bean.ChannelBean;
import tsou.zxing.MipcaActivityCapture;

@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

	private MainHomeActivity home;

	@Before
	public void setUp() {
		TestSupport.server();
		// AppStart measures the screen, then opens the home with this intent
		Robolectric.buildActivity(AppStart.class).create();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class)
				.putExtra("ExtraTitleBarAble", false);
		home = Robolectric.buildActivity(MainHomeActivity.class, intent).setup().get();
	}

	/** Title, ads with titles, the home channels in 3 columns; a channel and the scan button open their screens. */
	@Test
	public void homeShowsItsPartsAndOpensChannelsAndScanner() {
		ViewGroup page = home.findViewById(R.id.home_container);
		// The container fills in asynchronously; the test waits for three children, and the first
		// must be the F21BHomeTitleView.
		TestSupport.until(() -> page.getChildCount() == 3);
		assertTrue(page.getChildAt(0) instanceof F21BHomeTitleView);

		Gallery ads = home.findViewById(R.id.gallery_ad);
		List<String> titles = new ArrayList<>();
		// Each ad view is built through the adapter's getView with a null convertView, so every
		// title is checked, including pages the Gallery has not laid out.
		for (int i = 0; i < ads.getAdapter().getCount(); i++) {
			TextView title = ads.getAdapter().getView(i, null, ads).findViewById(R.id.tv_ad_title);
			assertEquals(View.VISIBLE, title.getVisibility());
			titles.add(title.getText().toString());
		}
		assertEquals(asList("春季家电节", "美食一条街开业", "城市马拉松报名"), titles);

		GridView grid = home.findViewById(R.id.gv_gridview);
		List<String> channels = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			channels.add(((ChannelBean) grid.getItemAtPosition(i)).getId());
		}
		// getItemAtPosition returns the adapter's ChannelBean items, expected in this exact order,
		// 101 through 109.
		assertEquals(asList("101", "102", "103", "104", "105", "106", "107", "108", "109"), channels);
		assertEquals(9, grid.getChildCount());
		// This is the three-column check: cells 0 and 2 share a top edge and cell 3 sits lower, so
		// the row breaks after three. With nine children that gives three full rows.
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
		assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(2).getTop());

		// Child 4 is the fifth cell, so the started intent must carry channel "105". The click
		// goes to the cell's picture view, not through performItemClick.
		grid.getChildAt(4).findViewById(R.id.iv_gridviewitem_pic).performClick();
		// getNextStartedActivity removes the intent it returns, so the call after the scan click
		// sees only the scanner's intent.
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(TsouListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("105", ((ChannelBean) list.getSerializableExtra(TsouListActivity.EXTRA_CHANNEL)).getId());

		home.findViewById(R.id.btn_hometitle_saoyisao).performClick();
		assertEquals(MipcaActivityCapture.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** The stand-in's weather logo "qing" becomes the title's icon, res/raw/qing. */
	@Test
	public void weatherSetsTheIcon() {
		// The weather icon exists only once the title view is added, so the test waits for the
		// view first and then for its drawable.
		TestSupport.until(() -> home.findViewById(R.id.iv_hometitle_weather) != null);
		ImageView icon = home.findViewById(R.id.iv_hometitle_weather);
		TestSupport.until(() -> icon.getDrawable() != null);
		// getCreatedFromResId reports the resource the drawable was loaded from, which must be
		// R.raw.qing.
		assertEquals(R.raw.qing, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/** With bottom tabs, the home is the one tab that has a screen here. */
	@Test
	public void tabHostHoldsTheHome() {
		MainTabhostActivity tabs = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		// The tab host's current tag must be "HOME" right after setup.
		assertEquals("HOME", tabs.getTabHost().getCurrentTabTag());
	}
}
