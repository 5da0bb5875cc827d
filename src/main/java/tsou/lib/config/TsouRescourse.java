package tsou.lib.config;

/**
 * Resources read by the tsou.lib screens; an app fills them in its own subclass (see AppResource).
 */
public class TsouRescourse {

	public static class drawable {
		/** Guide pages, and the background colour shown behind each. */
		public static int[] GUARD_ARRAY = new int[0];
		public static int[] GUARD_COLORS = new int[0];
	}
}
