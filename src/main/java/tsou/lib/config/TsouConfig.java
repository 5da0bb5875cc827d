/*
 * Holds app-wide switches, sizes and class references as mutable statics, so each must be set
 * before a screen reads it; TsouApplication runs AppConfig.initConfig() in onCreate, ahead of any
 * activity. An unset boolean reads false, an int 0, and class and string fields null.
 */
package tsou.lib.config;

/**
 * Settings read by the tsou.lib screens; an app fills them in its own subclass (see AppConfig).
 */
public class TsouConfig {

	public enum Category {
		NORMAL
	}

	public enum HomePart {
		AD, OTHER
	}

	public enum BottomType {
		HOME, SEARCH, PERSEONAL, MAP, MORE
	}

	/** The server's base address; every request path is appended to it. */
	public static String SERVER_URL = "http://127.0.0.1:8765/";

	public static Category APP_CATEGORY;
	/**
	 * ServersPort appends this to every request path as the cid parameter.
	 */
	public static String APP_CID;
	public static String APP_SHARE_URL_INDENT;
	public static String APP_QQ_ID;
	public static String APP_QQ_KEY;
	public static boolean HAS_QQ;
	public static boolean HAS_QQ_QZone;
	public static String APP_WX_ID;
	public static String APP_WX_KEY;
	public static boolean HAS_WX_CIRCLE;

	public static boolean HOME_HAS_TITLE_BAR;
	/**
	 * The empty default makes MainHomeActivity add no parts rather than fail.
	 */
	public static HomePart[] HOME_DEFINED_TYPE = new HomePart[0];
	public static boolean HOME_HAS_BOTTOM_TAB = false;
	/**
	 * MainTabhostActivity adds a tab only for HOME entries.
	 */
	public static BottomType[] TAB_BOTTOM_TYPE = new BottomType[0];
	public static boolean HOME_HAS_WEATHER;

	public static boolean BOOT_NEED_GUIDE;
	public static boolean BOOT_NEED_SPLASH;
	public static boolean BOOT_HAS_MULTI_SPLASH = false;
	public static int BOOT_SPLASH_MULTI_NUM = 3;
	public static int BOOT_SPLASH_TIME;

	/**
	 * The home screen shows at most this many ads, so left at 0 it shows none.
	 */
	public static int AD_SIZE;
	public static boolean AD_AUTO_SCROLL;
	public static boolean AD_COMPATIBLE;
	public static boolean AD_HAS_TITLE;
	public static int AD_POINTS_POSITION;

	/**
	 * Both need a public (Context, List) constructor, since MainHomeActivity builds them by
	 * reflection.
	 */
	public static Class<?> VIEW_OTHER;
	public static Class<?> VIEW_MAIN_TITLE;

	public static boolean HAS_BOOK;
	public static String[] TSOULISTVIEW_RIGHT_SEARCH_ICON;
	public static String[] LISTVIEW_NO_DIVIDER;

	/**
	 * Each needs a public (Context) constructor and must extend TsouAdapter; ADAPTER_NEEDS also
	 * serves any type not matched.
	 */
	public static Class<?> ADAPTER_LISTCOLUMN;
	public static boolean LIST_HAS_COLUMN_TITLE;
	public static double BIAN_MIN_SCALE = 1;
	public static Class<?> ADAPTER_COMPANY;
	public static Class<?> ADAPTER_GROUP;
	public static Class<?> ADAPTER_IMAGE;
	public static Class<?> ADAPTER_NEWS;
	public static Class<?> ADAPTER_NEEDS;
	public static boolean NEEDS_SEPARATE;
	public static boolean NEEDS_DETAILS_COMMENT;
}
