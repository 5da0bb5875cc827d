/*
 * Shows NewsListBean items one per row in three layouts chosen by mTypeID. ID_5 uses a full-width
 * picture with title and HTML description, "3" uses a thumbnail with title, and every other type
 * uses a thumbnail, title and time line whose clock icon and picture depend on the type. Each
 * builder inflates its layout only for a new row and keeps the views in a holder stored as the
 * view's tag. onClick maps an Integer tag back to an item and opens the news content screen with
 * its iid.
 */
package tsou.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import f21.utils.UIResizeUtils;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class NewsListAdapter extends TsouAdapter<NewsListBean> {
	private static final boolean isSamePicture = true;

	public NewsListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * The list's own item click is used for every type.
	 */
	@Override
	public boolean isNeedOnItemClick() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ID_5 and "3" get their own layouts. All other types, null included, fall through to
		// getView0.
		return TypeConstant.ID_5.equals(mTypeID)?getView5(position,convertView,parent):
			"3".equals(mTypeID)?getView3(position, convertView, parent):getView0(position, convertView, parent);
	}
	
	/**
	 * Builds a row with a title, a time or description line, a 140 by 140 thumbnail, and a clock
	 * icon that starts hidden.
	 */
	public View getView0(int position, View convertView, ViewGroup parent) {
		ViewHolder0 mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder0();
			convertView = View.inflate(mContext, R.layout.adapter_newslist_00, null);
			mHolder.iv_pic = (XImageView) convertView.findViewById(R.id.xiv_news_pic);
			UIResizeUtils.setLinearNew(mHolder.iv_pic, 140, 140);
			mHolder.iv_pic.setVisibility(View.VISIBLE);
			mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_news_title);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_news_time);
			mHolder.iv_clock = (ImageView) convertView.findViewById(R.id.iv_news_clock);
			mHolder.iv_clock.setImageResource(R.drawable.clock);
			mHolder.iv_clock.setVisibility(View.GONE);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder0) convertView.getTag();
		}

		mHolder.tv_title.setText(mData.get(position).getTitle());
		// Type "4" shows the description in the time slot. Every other type shows the first 19
		// characters of regtime, so regtime must hold at least 19 characters or substring throws.
		if("4".equals(mTypeID)){
			mHolder.tv_time.setVisibility(View.VISIBLE);
			mHolder.tv_time.setText(mData.get(position).getDes());
		}else{
			mHolder.tv_time.setVisibility(View.VISIBLE);
			mHolder.tv_time.setText(mData.get(position).getRegtime().substring(0, 19));
		}
		
		String image_url = mData.get(position).getLogo();

		// Types "0" and "4" hide the clock and show the picture unless the logo is empty or
		// "0.gif". Type "1" only shows the clock and leaves the picture as it was. Type "2" shows
		// the clock and applies the same picture rule. Any other type changes neither view.
		if("0".equals(mTypeID) || "4".equals(mTypeID)){
			mHolder.iv_clock.setVisibility(View.GONE);
			if ("0.gif".equals(image_url) || "".equals(image_url)) {
				mHolder.iv_pic.setVisibility(View.GONE);
			} else {
				mHolder.iv_pic.setVisibility(View.VISIBLE);
				mHolder.iv_pic.setImageURL(image_url);
			}
		}else if ("1".equals(mTypeID)){
			mHolder.iv_clock.setVisibility(View.VISIBLE);
		}else if ("2".equals(mTypeID)){
			mHolder.iv_clock.setVisibility(View.VISIBLE);
			if ("0.gif".equals(image_url) || "".equals(image_url)) {
				mHolder.iv_pic.setVisibility(View.GONE);
			} else {
				mHolder.iv_pic.setVisibility(View.VISIBLE);
				mHolder.iv_pic.setImageURL(image_url);
			}
		}
		return convertView;
	}
	
	/**
	 * Builds the ID_5 row. On first inflate, the picture's layout params are set to the screen
	 * width and three quarters of it in height, so a screen 720 pixels wide gives a picture 540
	 * high.
	 */
	private View getView5(int position, View convertView, ViewGroup parent) {
		HolderView5 mHolder;
		if (convertView == null) {
			mHolder = new HolderView5();
			convertView = View.inflate(mContext, R.layout.news_list_item_5, null);			
			mHolder.iv_pic = (XImageView)convertView.findViewById(R.id.item_image);
			mHolder.tv_title = (TextView) convertView.findViewById(R.id.item_title);
			mHolder.describe = (TextView) convertView.findViewById(R.id.item_describe);
			ViewGroup.LayoutParams mParams = mHolder.iv_pic.getLayoutParams();
			mParams.width = StaticConstant.sWidth;
			mParams.height = (int)(StaticConstant.sWidth * 3.0f / 4.0f);		
			mHolder.iv_pic.invalidate();
			convertView.setTag(mHolder);
		} else {
			mHolder = (HolderView5) convertView.getTag();
		}
		
		NewsListBean item  = mData.get(position);
		// A "0.gif" logo zeroes the width and hides the picture. Other logos restore the full
		// width, because a recycled row may still carry the zero width. getLogo must not return
		// null here, since equals is called on it.
		if(item.getLogo().equals("0.gif")){
			mHolder.iv_pic.getLayoutParams().width = 0;
			mHolder.iv_pic.setVisibility(View.GONE);
		}else{
			mHolder.iv_pic.getLayoutParams().width = StaticConstant.sWidth;
			mHolder.iv_pic.setVisibility(View.VISIBLE);
			mHolder.iv_pic.setBackgroundURL(item.getLogo());
		}		
		
		// An empty title or description clears what a recycled row showed.
		if(!TextUtils.isEmpty(item.getTitle())){
			mHolder.tv_title.setText(item.getTitle());
		}else{
			mHolder.tv_title.setText("");
		}
		
		if(!TextUtils.isEmpty(item.getContent())){
			// Content is parsed as HTML, so its tags are rendered as styled text rather than shown
			// as written.
			mHolder.describe.setText(Html.fromHtml(mData.get(position).getContent()));
		}else{
			mHolder.describe.setText("");
		}
		
		return convertView;
	}
	

	/**
	 * Builds a title row with a 140 by 140 thumbnail, which is hidden when the logo is empty or
	 * "0.gif".
	 */
	public View getView3(int position, View convertView, ViewGroup parent) {
		ViewHolder3 mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder3();
			convertView = View.inflate(mContext, R.layout.adapter_newslist_30, null);
			mHolder.iv_pic = (XImageView) convertView.findViewById(R.id.xiv_news_pic);
			UIResizeUtils.setLinearNew(mHolder.iv_pic, 140, 140);
			mHolder.iv_pic.setVisibility(View.VISIBLE);
			mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_news_title);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder3) convertView.getTag();
		}

		mHolder.tv_title.setText(mData.get(position).getTitle());
		String image_url = mData.get(position).getLogo();
		if ("0.gif".equals(image_url) || "".equals(image_url)) {
			mHolder.iv_pic.setVisibility(View.GONE);
		} else {
			mHolder.iv_pic.setVisibility(View.VISIBLE);
			mHolder.iv_pic.setImageURL(image_url);
		}
		return convertView;
	}

	/**
	 * Views of a getView0 row, kept in the row's tag so that recycled rows skip findViewById.
	 */
	private class ViewHolder0 {
		public XImageView iv_pic;
		public TextView tv_title, tv_time;
		public ImageView iv_clock;
	}

	private class ViewHolder3 {
		public XImageView iv_pic;
		public TextView tv_title;
	}
	
	private class HolderView5 {
		private XImageView iv_pic;
		private TextView describe;
		private TextView tv_title;
		LinearLayout llContent;
	}

	/**
	 * Expects the tapped view to carry its item position as an Integer tag. It passes the item's
	 * iid, the adapter's type values and the bean to the news content screen.
	 */
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		NewsListBean mBean =mData.get(position);
		String mChid=mBean.getIid();
		Skip mSkip = new Skip(mContext); 
		mSkip.skipToNewsContentActivity(mChid, mType, mTypeID,"",mBean);
	}
}
