/*
 * Registers the guide pages as paired image and color arrays; AppStart indexes both with one
 * index, so keep their lengths equal.
 */
package tsou.config;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.config.TsouRescourse;

public class AppResource extends TsouRescourse {

	/**
	 * 初始化引导页资源文件
	 */
	public static void initRescouse() {
		drawable.GUARD_ARRAY = new int[] { R.drawable.yindao1, R.drawable.yindao2 };
		drawable.GUARD_COLORS = new int[] { R.color.yindao1, R.color.yindao2 };
	}

}
