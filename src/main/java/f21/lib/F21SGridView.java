/*
 * Shows channels as a three-column grid of images. The channel list given to the constructor goes
 * into an adapter, and each cell loads that channel's logo URL. Tapping a cell opens the list
 * screen for that channel through Skip. Each cell's position is stored as the image's tag and read
 * back on click to pick the channel.
 */
package f21.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import f21.base.BaseF21Adapter;
import f21.tools.F21LogTools;
import f21.utils.UIResizeUtils;

import java.util.List;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * 频道GridView
 */
public class F21SGridView extends LinearLayout
{
	private Context mContext;
	private View mContainer;
	private List<ChannelBean> mChannelBeans;
	private F21LogTools mLog = new F21LogTools("F21SGridView");

	public F21SGridView(Context context, List<ChannelBean> channelBeans)
	{
		this(context, null, channelBeans);
	}

	public F21SGridView(Context context, AttributeSet attrs, List<ChannelBean> channelBeans)
	{
		super(context, attrs);
		this.mContext = context;
		// The list goes to the adapter as-is in initView, so it must be set before initView runs.
		this.mChannelBeans = channelBeans;

		mLog.i("is created");
		initView();
	}

	private void initView()
	{
		// Inflating with this as the root places the grid layout inside this view.
		mContainer = LayoutInflater.from(mContext).inflate(R.layout.f21sview_gridview, this);

		final GridView gv_view = (GridView) mContainer.findViewById(R.id.gv_gridview);
		gv_view.setNumColumns(3);
		gv_view.setAdapter(new onGridViewAdapter(mContext, mChannelBeans));

	}

	/**
	 * GridView适配器，含点击事件
	 */
	private class onGridViewAdapter extends BaseF21Adapter<ChannelBean>
	{

		public onGridViewAdapter(Context context, List<ChannelBean> channelBeans)
		{
			super(context, channelBeans);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder mHolder;
			// A recycled view reuses the holder stored in its tag, so the lookup and resizing
			// happen only when a cell is first inflated.
			if (convertView == null)
			{
				mHolder = new ViewHolder();
				// With a null root, the layout params from the item XML are not applied; the
				// image's size is set by UIResizeUtils just below.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.f21sview_gridview_item, null);

				mHolder.iv_pic = (XImageView) convertView.findViewById(R.id.iv_gridviewitem_pic);
				UIResizeUtils.setLinearByNew(mHolder.iv_pic, 213, 217);

				convertView.setTag(mHolder);
			} else
				mHolder = (ViewHolder) convertView.getTag();

			mHolder.iv_pic.setImageURL(mObject.get(position).getLogo());
			// A new listener is attached on every bind; it keeps no state of its own and reads the
			// position from the view's tag.
			mHolder.iv_pic.setOnClickListener(new gridViewClicklistener());
			// The position is rebound on every call, so a recycled cell reports the row it now
			// shows; for example, a cell reused for position 4 opens the fifth channel.
			mHolder.iv_pic.setTag(position);
			return convertView;
		}

		private class ViewHolder
		{
			XImageView iv_pic;
		}

		/**
		 * gridView点击事件
		 */
		private class gridViewClicklistener implements OnClickListener
		{

			@Override
			public void onClick(View v)
			{
				int position = (Integer) v.getTag();

				// mObject is the adapter's data list from BaseF21Adapter, indexed by the position
				// taken from the tag.
				new Skip(mContext).skipToListActivity(mObject.get(position));

			}

		}

	}

}
