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

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;

/** The rules the list adapters' rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
	private Context context;
	private ListView parent;

	@Before
	public void setUp() {
		StaticConstant.sWidth = 640;
		context = RuntimeEnvironment.getApplication();
		parent = new ListView(context);
	}

	/** Two- and three-per-row layouts count rows, a part-filled last row counting as one. */
	@SuppressWarnings("unchecked")
	@Test
	public void gridRowCountsRoundUp() {
		Object[][] grids = { { new CompanyAdapter(context), "0", 2 }, { new CompanyAdapter(context), "3", 3 },
				{ new GroupAdapter(context), "0", 2 }, { new ImageAdapter(context), "1", 2 },
				{ new ImageAdapter(context), "3", 3 }, { new ListColumnAdapter(context), "2", 3 },
				{ new ListColumnAdapter(context), "12", 2 }, { new NeedsAdapter(context), "0", 2 } };
		for (Object[] grid : grids) {
			TsouAdapter<Object> adapter = (TsouAdapter<Object>) grid[0];
			adapter.setTypeID((String) grid[1]);
			int perRow = (Integer) grid[2];
			adapter.setData(Collections.nCopies(2 * perRow, null));
			assertEquals(adapter.getClass().getSimpleName() + grid[1], 2, adapter.getCount());
			adapter.setData(Collections.nCopies(2 * perRow + 1, null));
			assertEquals(adapter.getClass().getSimpleName() + grid[1], 3, adapter.getCount());
		}
	}

	/** An odd last row shows its left item and hides the right half, keeping its place. */
	@Test
	public void oddLastRowHidesOnlyTheRightHalf() {
		ImageAdapter images = new ImageAdapter(context);
		images.setTypeID("1");
		images.setData(beans(ImageListBean.class, "[{title:a,logo:'0.gif'},{title:b},{title:c,logo:'0.gif'}]"));
		assertHalves(images.getView(1, null, parent), R.id.ll_image_bg1, R.id.tv_image_title, R.id.ll_image_bg2);
		NeedsAdapter needs = new NeedsAdapter(context);
		needs.setData(beans(NeedsBean.class, "[{title:a,logo:'0.gif'},{title:b},{title:c,logo:'0.gif'}]"));
		assertHalves(needs.getView(1, null, parent), R.id.ll_need_bg1, R.id.tv_need_title, R.id.ll_need_bg2);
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
		assertEquals(View.VISIBLE, news.getView(1, row, parent).findViewById(R.id.xiv_news_pic).getVisibility());
	}

	@Test
	public void zeroPriceShowsNoQuote() {
		GroupAdapter group = new GroupAdapter(context);
		group.setTypeID("0");
		group.setData(beans(ImageListBean.class, "[{title:a,logo:'0.gif',price2:'0.0'},{title:b,logo:'0.gif',price2:'68.0'}]"));
		View row = group.getView(0, null, parent);
		assertEquals("暂无报价", text(row, R.id.tv_group_price));
		assertEquals("￥68.0", text(row, R.id.tv_group_price1));
	}

	private static void assertHalves(View row, int left, int leftTitle, int right) {
		assertEquals(View.VISIBLE, row.findViewById(left).getVisibility());
		assertEquals("c", text(row, leftTitle));
		assertEquals(View.INVISIBLE, row.findViewById(right).getVisibility());
	}

	private static <T> List<T> beans(Class<T> type, String json) {
		return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
