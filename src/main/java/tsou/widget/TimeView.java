package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import tsou.lib.util.HelpClass;

/**
 * Counts down each second to a seed time and tells its listener once when the time is reached.
 * Kind 1 counts to a sale's start, kind 2 to its end.
 */
public class TimeView extends TextView {

	public interface OnTimeOverListener {
		void over();
	}

	private long mSeed;
	private int mKind;
	private OnTimeOverListener mListener;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (show()) {
				postDelayed(this, 1000);
			} else if (mListener != null) {
				OnTimeOverListener listener = mListener;
				mListener = null;
				listener.over();
			}
		}
	};

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts a new countdown; the listener of an earlier one is dropped. */
	public void setSeed(String time, int kind) {
		Date date = HelpClass.getDateByString(time);
		mSeed = date == null ? 0 : date.getTime();
		mKind = kind;
		mListener = null;
		removeCallbacks(mTick);
		show();
		postDelayed(mTick, 1000);
	}

	public void setOverListener(OnTimeOverListener listener) {
		mListener = listener;
	}

	/** Shows the time left; returns false once there is none. */
	private boolean show() {
		long left = (mSeed - System.currentTimeMillis() + 999) / 1000;
		if (left <= 0) {
			setText(mKind == 1 ? "抢购已开始" : "抢购已结束");
			return false;
		}
		String time = String.format("%d天%02d:%02d:%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60);
		setText((mKind == 1 ? "距开始 " : "距结束 ") + time);
		return true;
	}
}
