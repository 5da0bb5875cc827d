/*
 * Fills the static settings inherited from TsouConfig for this app: its category and cid, share
 * and QQ/WeChat options, home page parts, bottom tabs, startup splash and guide, ad bar behaviour,
 * custom views and the adapter class used for each kind of list. initConfig only assigns fields,
 * so it must run before readers such as AppStart look at APP_CID, BOOT_NEED_SPLASH,
 * BOOT_NEED_GUIDE or BOOT_SPLASH_TIME.
 */
package tsou.config;

import f21.config.AppConstant;
import f21.lib.F21BHomeTitleView;
import f21.lib.F21SGridView;

import tsou.adapter.CompanyAdapter;
import tsou.adapter.GroupAdapter;
import tsou.adapter.ImageAdapter;
import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NeedsAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.config.TsouConfig;

public class AppConfig extends TsouConfig {

	/**
	 * 初始化所有配置，具体配置参照父类TsouConfig
	 */
	public static void initConfig() {
		// 配置应用类别
		APP_CATEGORY = Category.NORMAL;
		// 配置应用cid
		APP_CID = "2655";
		// 配置分享短域名
		APP_SHARE_URL_INDENT = "LVXi3E";
		// 配置分享信息
		APP_QQ_ID = "YOUR_QQ_APP_ID";
		APP_QQ_KEY = "YOUR_QQ_APP_KEY";
		HAS_QQ = true;
		HAS_QQ_QZone = true;
		APP_WX_ID = "YOUR_WX_APP_ID";
		APP_WX_KEY = "YOUR_WX_APP_SECRET";
		HAS_WX_CIRCLE = true;

		/**
		 * 以下是主页相关配置
		 */
		HOME_HAS_TITLE_BAR = true;
		// Home page parts are listed in display order, here the ad bar and then the other part.
		HOME_DEFINED_TYPE = new HomePart[] {// 预定义常量 -- 主页组成part
				HomePart.AD, HomePart.OTHER
				};
		// 配置底部tab的项和顺序
		TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME,
				BottomType.SEARCH, BottomType.PERSEONAL, BottomType.MAP,
				BottomType.MORE };
		// 配置启动时是否含有引导页 && 启动页
		BOOT_NEED_GUIDE = true;
		// With both flags true, AppStart fades in the splash over BOOT_SPLASH_TIME ms (4000 ms
		// here) and then shows the guide, but only on first launch.
		BOOT_NEED_SPLASH = true;
		// 配置启动页时间
		BOOT_SPLASH_TIME = 4000;
		// 配置是否显示天气栏
		HOME_HAS_WEATHER = false;
		// 配置广告总个数
		AD_SIZE = 10;
		// 配置广告栏是否自动滚动
		AD_AUTO_SCROLL = false;
		// 配置兼容模式
		AD_COMPATIBLE = true;
		// 配置广告栏是否含有文字
		AD_HAS_TITLE = true;
		// 配置广告栏标题和分页点的位置悬殊
		AD_POINTS_POSITION = 85;

		// 配置自定义View的类
		VIEW_OTHER = F21SGridView.class;
		VIEW_MAIN_TITLE = F21BHomeTitleView.class;

		/**
		 * 以下是全局extra相关配置
		 */
		HAS_BOOK = true;
		// Lists are matched by these string ids, so each id must be written exactly as the server
		// sends it.
		TSOULISTVIEW_RIGHT_SEARCH_ICON = new String[] { "110054", "110055",
				"110056", "110057", "110058" };
		LISTVIEW_NO_DIVIDER = new String[] { "110035", "110036" };
		/**
		 * 以下是每个栏目的配置
		 */
		ADAPTER_LISTCOLUMN = ListColumnAdapter.class;
		LIST_HAS_COLUMN_TITLE = false;
		ADAPTER_COMPANY = CompanyAdapter.class;
		ADAPTER_GROUP = GroupAdapter.class;
		ADAPTER_IMAGE = ImageAdapter.class;
		ADAPTER_NEWS = NewsListAdapter.class;
		ADAPTER_NEEDS = NeedsAdapter.class;
		NEEDS_SEPARATE = true;
		NEEDS_DETAILS_COMMENT = true;
		// Sets the same comment switch in AppConstant as NEEDS_DETAILS_COMMENT above, so both
		// config classes agree.
		AppConstant.NeedDetailComment = true;
		AppConstant.NeedAdapterSelfPicture=false;
	}

}
