package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import tsou.widget.XListView;

/**
 * Base of the list screen's adapters. mType is the channel's type and mTypeID picks the layout. A
 * list item click reaches the adapter's own onClick with the item's position as the view's tag.
 */
public abstract class TsouAdapter<T> extends BaseAdapter implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	protected Context mContext;
	protected List<T> mData = new ArrayList<T>();
	protected String mType;
	protected String mTypeID;

	public TsouAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public void setType(String type) {
		mType = type;
	}

	public void setTypeID(String typeID) {
		mTypeID = typeID;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Lets an adapter size its cells for num per row; nothing to do by default. */
	public void calc2(XListView list, int num) {
	}

	/** Whether the list should pass whole-row clicks to onClick. */
	public boolean isNeedOnItemClick() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's own tag (often its view holder) is put back after the click.
		Object holder = view.getTag();
		view.setTag(position);
		onClick(view);
		view.setTag(holder);
	}

	@Override
	public void onClick(View v) {
	}
}
