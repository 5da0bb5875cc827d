/*
 * Supplies count, item and id from the shared list, so subclasses only write getView; the list is
 * held by reference, so a change to it appears after notifyDataSetChanged.
 */
package f21.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** An adapter over a fixed list, mObject; subclasses draw the rows. */
public abstract class BaseF21Adapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mObject;

	public BaseF21Adapter(Context context, List<T> objects) {
		mContext = context;
		mObject = objects;
	}

	@Override
	public int getCount() {
		return mObject.size();
	}

	@Override
	public Object getItem(int position) {
		return mObject.get(position);
	}

	/**
	 * An item's id is its position, so ids shift when the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
