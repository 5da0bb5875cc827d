/*
 * Checks F21GetServerData's list calls against the local server that TestSupport.server() starts
 * and points TsouConfig.SERVER_URL at before each test. It covers the ids each call returns, empty
 * lists for an unknown id or an unreachable server, and scoping by AppShareData.area. The area and
 * server address are static fields shared by every test. So tearDown clears the area, and the next
 * setUp overwrites the closed-port address left by the server-down test.
 */
package f21.tools;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tsou.TestSupport;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TsouConfig;

@RunWith(RobolectricTestRunner.class)
public class F21GetServerDataTest {

	/**
	 * Built once per test instance, with the Robolectric application as its context.
	 */
	private final F21GetServerData data = new F21GetServerData(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() {
		TestSupport.server();
	}

	@After
	public void tearDown() {
		// AppShareData.area is static; clearing it keeps areaScopesTheItems from changing the
		// results of later tests.
		AppShareData.area = "";
	}

	/** Each call returns the stand-in's items for the id asked, and only those. */
	@Test
	public void eachCallReturnsTheItemsOfItsId() {
		assertEquals(asList("a1", "a2", "a3"), ids(data.getADInfos(), b -> b.getId()));
		assertEquals(asList("201", "202", "203", "204"), ids(data.getChannelInfos("106"), ChannelBean::getId));
		assertEquals(asList("n1", "n2", "n3"), ids(data.getNewsListInfos("101"), NewsListBean::getIid));
		assertEquals(asList("i1", "i2", "i3"), ids(data.getImageInfos("104"), ImageListBean::getIid));
		assertEquals(asList("p1", "p2", "p3", "p4"), ids(data.getProductInfos("103"), ImageListBean::getIid));
		assertEquals(asList("c1", "c2", "c3"), ids(data.getCompanyInfos("102"), ImageListBean::getIid));
		assertEquals(asList("s1", "s2"), ids(data.getShowInfos("1"), b -> b.getId()));
		// getNeedsInfos takes a second argument; with "1" for id 105 only d4 and d5 are expected.
		assertEquals(asList("d4", "d5"), ids(data.getNeedsInfos("105", "1"), b -> b.getIid()));
	}

	/** "[]" is skipped by the checked calls and parsed to nothing by the others. */
	@Test
	public void unknownIdGivesEmptyLists() {
		assertTrue(data.getNewsListInfos("999").isEmpty());
		assertTrue(data.getProductInfos("999").isEmpty());
		assertTrue(data.getCompanyInfos("999").isEmpty());
		assertTrue(data.getNeedsInfos("999", "0").isEmpty());
	}

	@Test
	public void serverDownGivesEmptyLists() throws Exception {
		// Binding port 0 takes a free port, and closing the socket at once leaves an address where
		// nothing listens, so each request fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			TsouConfig.SERVER_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		assertTrue(data.getADInfos().isEmpty());
		assertTrue(data.getProductInfos("103").isEmpty());
		assertTrue(data.getChannelInfos("0").isEmpty());
	}

	/** An item of area 新市 is kept for that area, dropped for another. */
	@Test
	public void areaScopesTheItems() {
		AppShareData.area = "新市";
		assertEquals(asList("n1", "n2", "n3"), ids(data.getNewsListInfos("101"), NewsListBean::getIid));
		// Under another area the third news item, which belongs to 新市, is expected to drop out,
		// leaving two.
		AppShareData.area = "旧城";
		assertEquals(asList("n1", "n2"), ids(data.getNewsListInfos("101"), NewsListBean::getIid));
	}

	/**
	 * Maps items to ids in list order, so assertEquals also checks order and duplicates.
	 */
	private static <T> List<String> ids(List<T> items, Function<T, String> id) {
		return items.stream().map(id).collect(Collectors.toList());
	}
}
