package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

/** Shows one toast at a time, replacing the text of the one already showing. */
public class ToastShow {
	private static ToastShow instance;
	private final Context mContext;
	private Toast mToast;

	public ToastShow(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ToastShow getInstance(Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new ToastShow(context);
		}
		return instance;
	}

	public void show(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}
}
