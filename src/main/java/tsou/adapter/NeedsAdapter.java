/*
 * Shows NeedsBean items two to a row, each as a picture card with a title, and opens an item's
 * detail screen when its picture is tapped. getCount halves the item count, rounding up, and
 * getView maps row n to items 2n and 2n+1. Each picture carries its item index as a tag for
 * onClick. The list's own item click is turned off, so the picture listeners are the only click
 * path.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import f21.utils.UIResizeUtils;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NeedsBean;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * Description:求购页面adapter
 * 
 */
public class NeedsAdapter extends TsouAdapter<NeedsBean> {
    private static final boolean isClockIcon = false;
    protected String mNeedsType;

    public NeedsAdapter(Context mContext) {
        super(mContext);
    }

    public void setNeedsType(String mNeedsType) {
        this.mNeedsType = mNeedsType;
    }

    /**
     * Two items per row, rounded up: 5 items give 3 rows, and 0 items give none.
     */
    @Override
    public int getCount() {
        if (mData.size() % 2 == 0) {
            return mData.size() / 2;
        } else {
            return mData.size() / 2 + 1;
        }
    }

    /**
     * Clicks are handled per picture in getView, so the list's item click stays off.
     */
    @Override
    public boolean isNeedOnItemClick() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder0 mHolder;
        // Sizes are set only on first inflate. Recycled rows take their holder from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder0();
            convertView = View.inflate(mContext, R.layout.adapter_needs_00, null);
            mHolder.ll_bg1 = (LinearLayout) convertView.findViewById(R.id.ll_need_bg1);
            // Sizes go through UIResizeUtils: 290 by 290 for pictures, and 290 wide with
            // wrap-content height for each card and title.
            UIResizeUtils.setLinearNew(mHolder.ll_bg1, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHolder.ll_bg1.setVisibility(View.VISIBLE);
            mHolder.iv_pic1 = (XImageView) convertView.findViewById(R.id.iv_need_pic);
            UIResizeUtils.setLinearNew(mHolder.iv_pic1, 290, 290);
            mHolder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_need_title);
            UIResizeUtils.setLinearNew(mHolder.tv_title1, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHolder.ll_bg2 = (LinearLayout) convertView.findViewById(R.id.ll_need_bg2);
            UIResizeUtils.setLinearNew(mHolder.ll_bg2, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHolder.ll_bg2.setVisibility(View.VISIBLE);
            mHolder.iv_pic2 = (XImageView) convertView.findViewById(R.id.iv_need_pic1);
            UIResizeUtils.setLinearNew(mHolder.iv_pic2, 290, 290);
            mHolder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_need_title1);
            UIResizeUtils.setLinearNew(mHolder.tv_title2, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder0) convertView.getTag();
        }
        int index = 2 * position;
        // a recycled row may have had a card hidden
        mHolder.ll_bg1.setVisibility(View.VISIBLE);
        mHolder.ll_bg2.setVisibility(View.VISIBLE);

        // If reading the first item fails, the catch hides its whole card.
        try {
            String image_url = mData.get(index).getLogo();
            mHolder.iv_pic1.setBlogBackgroundURL(image_url);
            mHolder.iv_pic1.setTag(index);
            mHolder.iv_pic1.setOnClickListener(this);
            mHolder.tv_title1.setText(mData.get(index).getTitle());
        } catch (Exception e) {
            try {
                mHolder.ll_bg1.setVisibility(View.INVISIBLE);
            } catch (Exception e1) {

            }
        }
        // On the last row of an odd-length list, mData.get(index + 1) throws. The second card is
        // then made invisible, which keeps its space so the first card stays in place.
        try {
            String image_url = mData.get(index + 1).getLogo();
            mHolder.iv_pic2.setBlogBackgroundURL(image_url);
            mHolder.iv_pic2.setTag(index + 1);
            mHolder.iv_pic2.setOnClickListener(this);
            mHolder.tv_title2.setText(mData.get(index + 1).getTitle());
        } catch (Exception e) {
            try {
                mHolder.ll_bg2.setVisibility(View.INVISIBLE);
            } catch (Exception e1) {

            }
        }

        return convertView;
    }

    /**
     * Reads the item index from the tapped picture's tag. It opens the needs detail screen with
     * the item's iid, the adapter's type values and the bean itself, which is passed in two
     * argument slots.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        NeedsBean mBean = mData.get(position);
        String mChid = mBean.getIid();
        Skip skip = new Skip(mContext);
        skip.skipToNeedsContentActivity(mChid, mType, mTypeID, "", mBean, mBean, "");
    }

    private class ViewHolder0 {
        public LinearLayout ll_bg1, ll_bg2;
        public XImageView iv_pic1, iv_pic2;
        public TextView tv_title1, tv_title2;
    }
}
