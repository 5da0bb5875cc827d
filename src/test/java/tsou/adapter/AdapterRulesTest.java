/*
 * Drives the list adapters directly with Gson-built beans, outside any activity, and checks the
 * row rules they share. These are rounded-up row counts for grid layouts, an odd last row that
 * hides only its right half, reused rows that keep none of the old item's price, text or picture,
 * logo 0.gif hiding the picture, and zero prices blocking a buy. Each row comes from getView with
 * a plain ListView as parent. Handing an earlier row back as convertView is how reuse is tested.
 */
package tsou.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;

/** The rules the list adapters' rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
	private Context context;
	private ListView parent;

	@Before
	public void setUp() {
		// Set before any adapter is built; the news check below expects a full-width picture of
		// exactly this 640.
		StaticConstant.sWidth = 640;
		context = RuntimeEnvironment.getApplication();
		parent = new ListView(context);
	}

	/** Two- and three-per-row layouts count rows, a part-filled last row counting as one. */
	@SuppressWarnings("unchecked")
	@Test
	public void gridRowCountsRoundUp() {
		// Each entry is adapter, type id and items per row; one adapter class can lay out
		// differently per type id, e.g. CompanyAdapter with 2 per row for "0" and 3 for "3".
		Object[][] grids = { { new CompanyAdapter(context), "0", 2 }, { new CompanyAdapter(context), "3", 3 },
				{ new GroupAdapter(context), "0", 2 }, { new ImageAdapter(context), "1", 2 },
				{ new ImageAdapter(context), "3", 3 }, { new ListColumnAdapter(context), "2", 3 },
				{ new ListColumnAdapter(context), "12", 2 }, { new NeedsAdapter(context), "0", 2 } };
		for (Object[] grid : grids) {
			TsouAdapter<Object> adapter = (TsouAdapter<Object>) grid[0];
			adapter.setTypeID((String) grid[1]);
			int perRow = (Integer) grid[2];
			// Null items suffice because only getCount is asked; with 3 per row, 6 items give 2
			// rows and 7 give 3, the last holding a single item.
			adapter.setData(Collections.nCopies(2 * perRow, null));
			// The message joins class and type id, e.g. ImageAdapter3, so a failure names its
			// grid.
			assertEquals(adapter.getClass().getSimpleName() + grid[1], 2, adapter.getCount());
			adapter.setData(Collections.nCopies(2 * perRow + 1, null));
			assertEquals(adapter.getClass().getSimpleName() + grid[1], 3, adapter.getCount());
		}
	}

	/** An odd last row shows its left item and hides the right half, keeping its place, till reused. */
	@Test
	public void oddLastRowHidesOnlyTheRightHalf() {
		// Gson parses leniently, so unquoted keys and values are accepted; the same three items
		// feed each bean type.
		String three = "[{title:a,logo:'0.gif'},{title:b},{title:c,logo:'0.gif'}]";
		ImageAdapter images = new ImageAdapter(context);
		images.setTypeID("1");
		images.setData(beans(ImageListBean.class, three));
		// Row 1 of a two-per-row grid holds only item c; the ids are the left half, its title and
		// the right half.
		assertHalves(images, R.id.ll_image_bg1, R.id.tv_image_title, R.id.ll_image_bg2);
		NeedsAdapter needs = new NeedsAdapter(context);
		needs.setData(beans(NeedsBean.class, three));
		assertHalves(needs, R.id.ll_need_bg1, R.id.tv_need_title, R.id.ll_need_bg2);
		ListColumnAdapter menus = new ListColumnAdapter(context);
		menus.setTypeID("12");
		menus.setData(beans(ChannelBean.class, three));
		// A title id of 0 skips the title check for this layout.
		assertHalves(menus, R.id.ll_menu12_bg1, 0, R.id.ll_menu12_bg2);
	}

	/** A row reused for an item without price, text or picture shows none of the last item's. */
	@Test
	public void reusedRowShowsNothingOfTheLastItem() {
		CompanyAdapter companies = new CompanyAdapter(context);
		companies.setTypeID("0");
		// Item 0 has a price and item 1 none, so reusing row 0 for item 1 must hide the price
		// view.
		companies.setData(beans(ImageListBean.class, "[{logo:'0.gif',price2:'5.0'},{},{logo:'0.gif'}]"));
		assertEquals(View.GONE, reuse(companies, 0, 1).findViewById(R.id.price).getVisibility());
		ListColumnAdapter menus = new ListColumnAdapter(context);
		menus.setTypeID("1");
		menus.setData(beans(ChannelBean.class, "[{logo:'0.gif',des:x},{logo:'0.gif'}]"));
		assertEquals(View.GONE, reuse(menus, 0, 1).findViewById(R.id.list_item_des).getVisibility());
		// True only while this adapter is constructed, and reset at once because the field is
		// static and other tests expect false.
		TsouConfig.LIST_HAS_COLUMN_TITLE = true;
		ListColumnAdapter captioned = new ListColumnAdapter(context);
		TsouConfig.LIST_HAS_COLUMN_TITLE = false;
		captioned.setTypeID("2");
		captioned.setData(beans(ChannelBean.class, "[{title:a},{title:b},{title:c},{title:d}]"));
		// With 3 per row for type "2", row 0 holds a, b and c and row 1 only d; the reused row's
		// tv_menu_title1 is expected to be empty.
		assertEquals("", text(reuse(captioned, 0, 1), R.id.tv_menu_title1));
		NewsListAdapter news = new NewsListAdapter(context);
		news.setTypeID("5");
		news.setData(beans(NewsListBean.class, "[{logo:'0.gif'},{logo:'pic/n1.png'}]"));
		// Row 0 has logo 0.gif; reused for item 1, which has a real picture, the picture view is
		// expected at the full width of 640.
		assertEquals(640, reuse(news, 0, 1).findViewById(R.id.item_image).getLayoutParams().width);
	}

	/** A logo "0.gif" takes the picture out of the row; a recycled row shows the next picture again. */
	@Test
	public void zeroGifHidesThePicture() {
		NewsListAdapter news = new NewsListAdapter(context);
		news.setTypeID("0");
		news.setData(beans(NewsListBean.class, "[{title:a,logo:'0.gif',regtime:'2024-04-01 08:30:00'},"
				+ "{title:b,logo:'pic/n1.png',regtime:'2024-04-02 09:00:00'}]"));
		View row = news.getView(0, null, parent);
		assertEquals(View.GONE, row.findViewById(R.id.xiv_news_pic).getVisibility());
		// Handing row back as convertView for item 1 checks that the GONE left by item 0 is
		// undone.
		assertEquals(View.VISIBLE, news.getView(1, row, parent).findViewById(R.id.xiv_news_pic).getVisibility());
	}

	/** A price "0.0" shows as no quote; one of "0", "0.0" or none cannot be bought. */
	@Test
	public void zeroPriceShowsNoQuoteAndCannotBeBought() {
		GroupAdapter group = new GroupAdapter(context);
		group.setTypeID("0");
		group.setData(beans(ImageListBean.class, "[{title:a,logo:'0.gif',price2:'0.0'},{title:b,logo:'0.gif',price2:'68.0'}]"));
		View row = group.getView(0, null, parent);
		// Price 0.0 shows the no-quote text while item b in the same row shows ￥68.0, as type "0"
		// puts two items per row.
		assertEquals("暂无报价", text(row, R.id.tv_group_price));
		assertEquals("￥68.0", text(row, R.id.tv_group_price1));
		group.setTypeID("1");
		// Both type "1" items have a sale window that spans now, so the expected refusal turns on
		// the price: 0.0 for item 0, none for item 1.
		group.setData(beans(ImageListBean.class, "[{price2:'0.0',regtime:'2000-01-01 00:00:00',endtime:'2099-01-01 00:00:00'},"
				+ "{regtime:'2000-01-01 00:00:00',endtime:'2099-01-01 00:00:00'}]"));
		// A non-empty user id keeps the click from opening the login screen; finally clears it
		// since the field is static.
		AppShareData.userId = "u1";
		try {
			for (int i = 0; i < 2; i++) {
				// Cleared so each pass reads its own toast and not the one left by item 0.
				ShadowToast.reset();
				group.getView(i, null, parent).findViewById(R.id.btnQiang).performClick();
				assertEquals("暂无报价，不能购买，敬请期待！", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			AppShareData.userId = "";
		}
	}

	/**
	 * Asks for row 1, the odd last row of three items, then hands that view back for row 0 to
	 * check the hidden right half is shown again.
	 */
	private void assertHalves(TsouAdapter<?> adapter, int left, int leftTitle, int right) {
		View row = adapter.getView(1, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(left).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(right).getVisibility());
		if (leftTitle != 0) {
			assertEquals("c", text(row, leftTitle));
		}
		assertEquals(View.VISIBLE, adapter.getView(0, row, parent).findViewById(right).getVisibility());
	}

	/**
	 * Builds row first fresh, then has the adapter fill that same view for row then, as a ListView
	 * does when recycling.
	 */
	private View reuse(TsouAdapter<?> adapter, int first, int then) {
		return adapter.getView(then, adapter.getView(first, null, parent), parent);
	}

	private static <T> List<T> beans(Class<T> type, String json) {
		// getParameterized builds List of the given type at run time, so one helper serves every
		// bean class.
		return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
