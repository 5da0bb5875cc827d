/*
 * Opens each channel's list through Skip.skipToListActivity, then checks the list's row count, the
 * titles shown and the screens that taps open. check runs that whole round for one "parent/id"
 * channel. show builds the TsouListActivity for an intent and waits for its rows. texts gathers
 * the visible text. The class-wide qualifier gives a 640 by 2000 dp screen, and setUp sets
 * StaticConstant.sWidth to 640 to match.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import f21.tools.F21GetServerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tsou.TestSupport;
import tsou.jingshanshenghuoquan.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;

/** Each kind of list as Skip opens it with the stand-in's data: its rows, and a tap on each item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h2000dp")
public class TsouListActivityTest {
	/** Whole rows are tapped. */
	private static final int[] ROW = {};
	/**
	 * Cell ids for rows of three items; check clicks each one that is shown.
	 */
	private static final int[] THREE = { R.id.imageViewList, R.id.imageViewList1, R.id.imageViewList2 };

	@Before
	public void setUp() {
		TestSupport.server();
		// sWidth is static and shared, so it is set before every test, ahead of any list building
		// its rows.
		StaticConstant.sWidth = 640;
	}

	@Test
	public void newsLists() {
		// The arguments are the channel "0/101", 3 rows, titles checked on the rows, whole rows
		// tapped, and then the titles the taps must open, in tap order.
		check("0/101", 3, true, ROW, "城区新建三座公园", "公交线路调整通知", "新市镇举办庙会");
		check("107/211", 2, true, ROW, "老城改造纪实", "乡村振兴调查");
		List<Intent> taps = check("107/215", 2, true, ROW, "油菜花节开幕", "图书馆延时开放");
		// taps.get(1) is the second row's intent; building ContentActivity from it must show that
		// item's title.
		Activity content = Robolectric.buildActivity(ContentActivity.class, taps.get(1)).setup().get();
		assertEquals("图书馆延时开放", text(content.findViewById(R.id.tv_content_title)));
	}

	@Test
	public void imageLists() {
		check("0/104", 3, true, ROW, "湖边日出", "古街夜景", "无图留言");
		check("107/212", 2, true, ROW, "滨江花园", "城南新居");
		// Four items over two rows of THREE: row one shows all three cells and row two only the
		// first, so four clicks open four items. Titles are not checked on the rows here, only
		// against what the taps open.
		check("107/213", 2, false, THREE, "热干面", "鱼糕", "桥米", "豆皮");
		// Three items two per row: the second row's second cell is hidden and is skipped by the
		// isShown check.
		check("106/204", 2, true, new int[] { R.id.iv_image_pic, R.id.iv_image_pic1 }, "山间云海", "田园风光", "古桥流水");
	}

	@Test
	public void companyLists() {
		check("0/102", 3, true, ROW, "惠民超市", "老街茶馆", "阳光药房");
		check("0/109", 2, true, ROW, "市民服务中心", "自来水公司");
		check("106/201", 2, true, new int[] { R.id.imageViewList, R.id.imageViewList1 }, "电视机", "洗衣机", "电风扇");
		check("106/202", 2, true, ROW, "江南小厨", "面馆");
		check("106/203", 2, false, THREE, "品牌一", "品牌二", "品牌三", "品牌四");
	}

	/** Only open needs are listed. */
	@Test
	public void needsList() {
		check("0/105", 2, true, new int[] { R.id.iv_need_pic, R.id.iv_need_pic1 }, "求购二手自行车", "出售旧书一批", "求租两居室");
	}

	@Test
	public void groupTwoPerRow() {
		check("107/214", 2, true, new int[] { R.id.iv_group_pic, R.id.iv_group_pic1 }, "双人套餐", "洗车卡", "电影票");
	}

	/** Grid menus open a sub-channel's list; a one-per-row menu (typeid 1) opens the channel's content. */
	@Test
	public void menuLists() {
		List<Intent> taps = check("0/108", 2, true, ROW, "户籍办理", "社保查询");
		assertEquals(ContentActivity.class.getName(), taps.get(0).getComponent().getClassName());
		taps = check("0/106", 2, false, new int[] { R.id.iv_menu_pic, R.id.iv_menu_pic1, R.id.iv_menu_pic2 },
				"家电商城", "餐饮美食", "品牌专区", "风景相册");
		// Four taps from 0/106 come first, so taps.get(8) is the fifth and last tap of 0/107; its
		// list is built and searched for that title.
		taps.addAll(check("0/107", 3, false, new int[] { R.id.iv_menu12_pic1, R.id.iv_menu12_pic2 },
				"专题报道", "楼盘展示", "美食图集", "团购商品", "图文快讯"));
		for (Intent tap : taps) {
			assertEquals(TsouListActivity.class.getName(), tap.getComponent().getClassName());
		}
		assertTrue(texts(show(taps.get(8))).contains("图书馆延时开放"));
	}

	/**
	 * Opens channel "parent/id" as Skip does and checks its row count, that its rows show the
	 * titles (if titled), and that tapping each item in turn (the whole row, or each shown cell
	 * with one of the ids) opens that item. Returns the taps' intents.
	 */
	private static List<Intent> check(String channel, int rows, boolean titled, int[] cells, String... titles) {
		// ids[0] is the parent passed to getChannelInfos, and ids[1] is the child channel to open.
		String[] ids = channel.split("/");
		// A plain Activity is the starting screen, so the intent Skip starts can be read back from
		// its shadow.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		for (ChannelBean bean : new F21GetServerData(home).getChannelInfos(ids[0])) {
			if (bean.getId().equals(ids[1])) {
				new Skip(home).skipToListActivity(bean);
			}
		}
		ListView list = show(shadowOf(home).getNextStartedActivity());
		// The channel string is the assertion message, so a failure names the channel.
		assertEquals(channel, rows, list.getCount());
		if (titled) {
			assertTrue(channel + " shows " + texts(list), texts(list).containsAll(Arrays.asList(titles)));
		}
		// getChildCount covers only rows that are laid out, so only those rows are tapped.
		for (int row = 0; row < list.getChildCount(); row++) {
			View view = list.getChildAt(row);
			// This compares identity, not contents: only the shared ROW array means whole-row
			// taps. Another empty array would click nothing.
			if (cells == ROW) {
				// Position and id are both passed as the row index.
				list.performItemClick(view, row, row);
			}
			for (int id : cells) {
				if (view.findViewById(id).isShown()) {
					view.findViewById(id).performClick();
				}
			}
		}
		List<Intent> taps = new ArrayList<Intent>();
		List<String> opened = new ArrayList<String>();
		// Each call removes the latest started intent, so inserting at index 0 restores tap order:
		// taps A, B, C come out as C, B, A and end up as A, B, C.
		for (Intent tap; (tap = shadowOf((Activity) list.getContext()).getNextStartedActivity()) != null;) {
			// the latest first
			taps.add(0, tap);
			ChannelBean sub = (ChannelBean) tap.getSerializableExtra(TsouListActivity.EXTRA_CHANNEL);
			// The opened title comes from the EXTRA_CHANNEL bean when present, and otherwise from
			// the "ExtraTitle" string extra, so both sub-channel lists and item screens are
			// covered.
			opened.add(0, sub == null ? tap.getStringExtra("ExtraTitle") : sub.getTitle());
		}
		// The comparison is exact and ordered, so the titles argument is also the expected order
		// of the taps.
		assertEquals(channel, Arrays.asList(titles), opened);
		return taps;
	}

	/** The list screen the intent opens, once its rows are laid out. */
	private static ListView show(Intent intent) {
		Activity screen = Robolectric.buildActivity(TsouListActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_list);
		// Rows arrive asynchronously, so the test waits until at least one child is laid out.
		TestSupport.until(() -> list.getChildCount() > 0);
		return list;
	}

	/**
	 * Walks the view tree depth first and collects the text of every shown TextView, including
	 * nested ones; a view that is neither gives an empty list.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.isShown()) {
			texts.add(text(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	private static String text(View view) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) view).getText().toString();
	}
}
