/*
 * Adapts a list of image items for a list view, choosing both the row count and the row layout
 * from mTypeID. ID_0, ID_400 and ID_1000 show one item per row with logo, title and time. ID_2
 * shows one item per row with title, large image and description. ID_3 packs three square
 * thumbnails into each row, and any other type packs two pictures with titles into each row.
 * getCount and getView must agree on this grouping, because each row view derives its item indexes
 * from its row position. Clicks on a picture or a row carry the item index in the view tag, and
 * onClick uses it to open the item's detail screen.
 */
package tsou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import f21.utils.UIResizeUtils;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class ImageAdapter extends TsouAdapter<ImageListBean> implements
		View.OnClickListener {
	
	private int mShowType;
	
	private static final boolean isPriceShow=false; 

	public ImageAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Counts rows rather than items: ID_3 rounds up by three (7 items give 3 rows), ID_2 uses
		// one per row, and the remaining types round up by two.
		if (TypeConstant.ID_0.equals(mTypeID)||TypeConstant.ID_1000.equals(mTypeID)) {
			return mData.size();
		}else if(TypeConstant.ID_400.equals(mTypeID)){
			
			// The ID_400 case also sets the show type to 1 each time the count is asked for.
			setShowType(1);
			return mData.size();
		}else {
			return TypeConstant.ID_3.equals(mTypeID)?(mData.size()%3 == 0?mData.size()/3:mData.size()/3+1)
					:(TypeConstant.ID_2.equals(mTypeID)?mData.size():(mData.size()%2 == 0?mData.size()/2:mData.size()/2+1));
		}
	}
	
	public ImageAdapter setShowType(int mShowType){
		this.mShowType = mShowType;
		return this;
	}

	@Override
	public boolean isNeedOnItemClick() {
		// Only the one-per-row layouts that do not set their own click listeners (ID_0, ID_1000,
		// ID_2) use list item clicks; all other types return false.
		if (TypeConstant.ID_0.equals(mTypeID)||TypeConstant.ID_1000.equals(mTypeID)) {
			return true;
		} else if(TypeConstant.ID_2.equals(mTypeID)){
			return true;
		} else if(TypeConstant.ID_1.equals(mTypeID)){
			return false;
		} else if(TypeConstant.ID_3.equals(mTypeID)){
			return false;
		} else {
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (TypeConstant.ID_0.equals(mTypeID)||TypeConstant.ID_400.equals(mTypeID)||TypeConstant.ID_1000.equals(mTypeID)) {
			return getView0(position, convertView, parent);
		} else if(TypeConstant.ID_3.equals(mTypeID)){
			return getView3(position, convertView, parent);
		} else if(TypeConstant.ID_2.equals(mTypeID)){
			return getView2(position, convertView, parent);
		}else {
			return getViewOther(position, convertView, parent);
		}
	}

	private View getViewOther(int position, View convertView, ViewGroup parent) {
		ViewHolderOther mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolderOther();
			convertView = View.inflate(mContext, R.layout.adapter_image_10, null);

			mHolder.ll_bg1 = (LinearLayout) convertView.findViewById(R.id.ll_image_bg1);
			UIResizeUtils.setLinearNew(mHolder.ll_bg1, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
			mHolder.ll_bg1.setVisibility(View.VISIBLE);

			mHolder.iv_pic1 = (XImageView) convertView.findViewById(R.id.iv_image_pic);
			UIResizeUtils.setLinearNew(mHolder.iv_pic1, 290, 180);

			mHolder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_image_title);
			UIResizeUtils.setLinearNew(mHolder.tv_title1, 290, ViewGroup.LayoutParams.WRAP_CONTENT);

			mHolder.tv_price1 = (TextView) convertView.findViewById(R.id.tv_image_price);

			mHolder.ll_bg2 = (LinearLayout) convertView.findViewById(R.id.ll_image_bg2);
			UIResizeUtils.setLinearNew(mHolder.ll_bg2, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
			mHolder.ll_bg2.setVisibility(View.VISIBLE);

			mHolder.iv_pic2 = (XImageView) convertView.findViewById(R.id.iv_image_pic1);
			UIResizeUtils.setLinearNew(mHolder.iv_pic2, 290, 180);

			mHolder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_image_title1);
			UIResizeUtils.setLinearNew(mHolder.tv_title2, 290, ViewGroup.LayoutParams.WRAP_CONTENT);

			mHolder.tv_price2 = (TextView) convertView.findViewById(R.id.tv_image_price1);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolderOther) convertView.getTag();
		}

		// Row `position` shows items 2*position and 2*position+1. A missing right item throws out
		// of its try block and leaves that half INVISIBLE, so the left half keeps its width.
		int count = 2 * position;
		// a recycled row may have had a half hidden
		mHolder.ll_bg1.setVisibility(View.VISIBLE);
		mHolder.ll_bg2.setVisibility(View.VISIBLE);
		/* Left Part */
		try {
			String image_url1 = mData.get(count).getLogo();
			mHolder.iv_pic1.setImageURL(image_url1);
			mHolder.iv_pic1.setTag(count);
			mHolder.iv_pic1.setOnClickListener(this);

			String title = mData.get(count).getTitle();

			mHolder.tv_title1.setText(title);
		} catch (Exception e) {
			try {
				mHolder.ll_bg1.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		/* Right Part */
		try {
			String image_url2 = mData.get(count + 1).getLogo();
			mHolder.iv_pic2.setImageURL(image_url2);
			mHolder.iv_pic2.setTag(count + 1);
			mHolder.iv_pic2.setOnClickListener(this);

			String title1 = mData.get(count + 1).getTitle();

			mHolder.tv_title2.setText(title1);
		} catch (Exception e) {
			try {
				mHolder.ll_bg2.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		return convertView;
	}

	private View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 mHolder = null;
		if (convertView == null) {
			mHolder = new HolderView3();
			convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);
			mHolder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			mHolder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			mHolder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
			ViewGroup.LayoutParams lp = mHolder.imageViewList.getLayoutParams();
			// One LayoutParams object is shared by all three thumbnails, making each a square one
			// third of the screen width.
			lp.width = StaticConstant.sWidth / 3;
			lp.height = StaticConstant.sWidth / 3;
			mHolder.imageViewList.setLayoutParams(lp);
			mHolder.imageViewList1.setLayoutParams(lp);
			mHolder.imageViewList2.setLayoutParams(lp);
			convertView.setTag(mHolder);
		} else {
			mHolder = (HolderView3) convertView.getTag();
		}

		int count = 3 * position;
		/* Left Part */
		String image_url = mData.get(count).getLogo();
		mHolder.imageViewList.setVisibility(View.VISIBLE);
		mHolder.imageViewList.setImageURL(image_url);
		mHolder.imageViewList.setTag(count);
		mHolder.imageViewList.setOnClickListener(this);

		/* Middle Part */
		try {
			String image_url1 = mData.get(count + 1).getLogo();
			// Visibility is restored before binding, because a recycled row may have had this cell
			// hidden. If the item is missing, the catch hides it again.
			mHolder.imageViewList1.setVisibility(View.VISIBLE);
			mHolder.imageViewList1.setImageURL(image_url1);
			mHolder.imageViewList1.setTag(count + 1);
			mHolder.imageViewList1.setOnClickListener(this);

		} catch (Exception e) {
			mHolder.imageViewList1.setVisibility(View.INVISIBLE);
		}

		/* Right Part */
		try {
			String image_url2 = mData.get(count + 2).getLogo();
			mHolder.imageViewList2.setVisibility(View.VISIBLE);
			mHolder.imageViewList2.setImageURL(image_url2);
			mHolder.imageViewList2.setTag(count + 2);
			mHolder.imageViewList2.setOnClickListener(this);

		} catch (Exception e) {
			mHolder.imageViewList2.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private View getView0(int position, View convertView, ViewGroup parent) {
		ViewHolder0 mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder0();
			convertView = View.inflate(mContext, R.layout.adapter_image_00, null);

			mHolder.iv_pic = (XImageView) convertView.findViewById(R.id.iv_image_pic);
			UIResizeUtils.setLinearNew(mHolder.iv_pic, 160, 160);

			mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_image_title);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_image_time);

			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder0) convertView.getTag();
		}

		String logo = mData.get(position).getLogo();
		// "0.gif" or an empty logo is treated as no image and removes the picture from the layout.
		// Any other logo is loaded as the background.
		if ("0.gif".equals(logo) || "".equals(logo)) {
			mHolder.iv_pic.setVisibility(View.GONE);
		} else {
			mHolder.iv_pic.setVisibility(View.VISIBLE);
			mHolder.iv_pic.setBackgroundURL(logo);
		}

		String title = mData.get(position).getTitle();
		if (!TextUtils.isEmpty(title)) {
			mHolder.tv_title.setText(title);
		} else {
			// Clearing the text keeps a recycled row from showing the previous item's title.
			mHolder.tv_title.setText("");
		}

		String time = mData.get(position).getRegtime();
		// Shows only the first 19 characters of the registration time, so this layout requires
		// regtime to be at least that long.
		mHolder.tv_time.setText(time.substring(0, 19));

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Every clickable view in this adapter carries its item index as its plain tag.
		int position = (Integer) view.getTag();
		ImageListBean bean = mData.get(position);
		String mChid = bean.getIid();
		new Skip(mContext).skipToImageContentActivity(mChid, mType, mTypeID, "", bean, bean);
	}

	private View getView2(int position, View convertView, ViewGroup parent) {
		ViewHolder2 mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder2();
			convertView = View.inflate(mContext, R.layout.adapter_image_20, null);

			mHolder.iv_title = (ImageView) convertView.findViewById(R.id.iv_image_title);
			mHolder.iv_title.setBackgroundResource(R.drawable.f21_vline);

			mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_image_title);

			mHolder.iv_logo = (XImageView) convertView.findViewById(R.id.iv_image_logo);
			UIResizeUtils.setLinearNew(mHolder.iv_logo, ViewGroup.LayoutParams.MATCH_PARENT, 300);

			mHolder.tv_des = (TextView) convertView.findViewById(R.id.tv_image_des);
			// The holder is stored under a keyed tag, because the plain tag of this row is
			// overwritten with the position below for onClick.
			convertView.setTag(R.id.ivLogo, mHolder);
		} else {
			mHolder = (ViewHolder2) convertView.getTag(R.id.ivLogo);
		}

		String title = mData.get(position).getTitle();
		mHolder.tv_title.setText(title);

		String logo = mData.get(position).getLogo();
		// Unlike getView0, only "0.gif" hides the image here; an empty logo is still passed to
		// setImageURL.
		if ("0.gif".equals(logo)) {
			mHolder.iv_logo.setVisibility(View.GONE);
		} else {
			mHolder.iv_logo.setVisibility(View.VISIBLE);
			mHolder.iv_logo.setImageURL(logo);
		}

		String des = mData.get(position).getDes();
		mHolder.tv_des.setText(des);

		// The position is reset on every bind so a recycled row opens the item it currently shows.
		convertView.setTag(position);
		convertView.setOnClickListener(this);

		return convertView;
	}

	class HolderView3 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public XImageView imageViewList2;
	}

	private class ViewHolder0 {
		XImageView iv_pic;
		TextView tv_title;
		TextView tv_time;
	}

	private class ViewHolderOther {
		LinearLayout ll_bg1;
		XImageView iv_pic1;
		TextView tv_title1;
		TextView tv_price1;

		LinearLayout ll_bg2;
		XImageView iv_pic2;
		TextView tv_title2;
		TextView tv_price2;
	}

	private class ViewHolder2 {
		ImageView iv_title;
		TextView tv_title;
		XImageView iv_logo;
		TextView tv_des;
	}

}
