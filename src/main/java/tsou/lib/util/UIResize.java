package tsou.lib.util;

import android.view.View;
import android.widget.LinearLayout;

public class UIResize {

	/** Sets a LinearLayout child's size to width x height pixels, unscaled. */
	public static void setLinearResizeUINew(View view, int width, int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}
}
