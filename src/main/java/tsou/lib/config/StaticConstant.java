package tsou.lib.config;

/** The screen size in pixels, read by AppStart at launch. */
public class StaticConstant {
	public static int sWidth;
	public static int sHeight;
}
