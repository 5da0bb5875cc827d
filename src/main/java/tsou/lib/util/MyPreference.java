package tsou.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences, written through the public editor. */
public class MyPreference {
	public final SharedPreferences preferences;
	public final SharedPreferences.Editor editor;

	public MyPreference(Context context) {
		preferences = context.getSharedPreferences("tsou_preference", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
}
