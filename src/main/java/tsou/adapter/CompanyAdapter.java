/*
 * Feeds a list of ImageListBean records into list rows, using one of several layouts chosen by the
 * inherited mTypeID string. getCount and getView must agree: types "3" and "0" pack three or two
 * records into each row, so getCount returns a row count and the row builders map a row position
 * back to record indexes. Each builder inflates its layout once, caches the child views in a
 * holder kept as a tag, and refills them on every recycled call. Clickable images and rows carry
 * their record index as the view tag, which onClick reads to open that record.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import f21.utils.UIResizeUtils;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * Uses mData, mContext, mType and mTypeID from TsouAdapter. It also serves as the click listener
 * for the images and rows tagged with a record index.
 */
public class CompanyAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {


    public CompanyAdapter(Context con) {
        super(con);
    }

    @Override
    public int getCount() {
        // Types "1", "2501", "2", "4" and any unmatched type show one record per row, so the count
        // equals the record count.
        if (HelpClass.isEqual(mTypeID, "1", "2501")) {
            return mData.size();
        } else if (HelpClass.isEqual(mTypeID, "2")) {
            return mData.size();
        } else if (HelpClass.isEqual(mTypeID, "3")) {
            // 每行三项,按行计数
            return mData.size() % 3 == 0 ? (mData.size() / 3) : (mData.size()
                    / 3 + 1);
        } else if (HelpClass.isEqual(mTypeID, "0")) {// 每行两项,按行计数
            // Rounds up so a half-filled last row still counts: 5 records give 5 % 2 = 1, so 2 + 1
            // = 3 rows. The "3" branch above does the same in threes, so 7 records give 3 rows.
            return mData.size() % 2 == 0 ? (mData.size() / 2) : (mData.size()
                    / 2 + 1);
        } else if (HelpClass.isEqual(mTypeID, "4")) {
            return mData.size();
        } else {
            return mData.size();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type "2501" counts like "1" in getCount but is drawn by getView4, since this first
        // branch tests only "1". For a type matching no branch, convertView is returned as passed
        // in.
        if (HelpClass.isEqual(mTypeID, "1")) {
            convertView = getView1(position, convertView, parent);
        } else if (HelpClass.isEqual(mTypeID, "2")) {
            convertView = getView2(position, convertView, parent);
        } else if (HelpClass.isEqual(mTypeID, "3")) {
            convertView = this.getView3(position, convertView, parent);
        } else if (HelpClass.isEqual(mTypeID, "0")) {
            convertView = this.getView0(position, convertView, parent);
        } else if (HelpClass.isEqual(mTypeID, "4",
                "2501")) {
            convertView = this.getView4(position, convertView, parent);
        }
        return convertView;
    }

    @Override
    public boolean isNeedOnItemClick() {
        // Starts true, so an unmatched type also allows item clicks.
        boolean isNeedOnItemClick = true;
        if (HelpClass.isEqual(mTypeID, "1", "2501")) {
            isNeedOnItemClick = true;
        } else if (HelpClass.isEqual(mTypeID, "2")) {
            isNeedOnItemClick = true;
        } else if (HelpClass.isEqual(mTypeID, "3")) {
            // Multi-record rows turn item clicks off because one row maps to several records. Each
            // image gets its own listener and index tag instead.
            isNeedOnItemClick = false;
        } else if (HelpClass.isEqual(mTypeID, "0")) {
            isNeedOnItemClick = false;
        } else if (HelpClass.isEqual(mTypeID, "4")) {
            isNeedOnItemClick = true;
        }
        return isNeedOnItemClick;
    }

    /**
     * 每行显示两项(图片、标题、价格)
     */
    private View getView0(int position, View convertView, ViewGroup parent) {
        final ViewHolder0 holder;
        if (convertView == null) {
            holder = new ViewHolder0();
            convertView = View.inflate(mContext, R.layout.image_list_item, null);
            holder.imageViewList = (XImageView) convertView
                    .findViewById(R.id.imageViewList);// 左边
            holder.imageViewList1 = (XImageView) convertView
                    .findViewById(R.id.imageViewList1);// 右边
            ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
            // Each half is about half the width less padding: with sWidth 720, (720-40)/2-10 = 330
            // px wide and (680/8)*3 = 255 px tall.
            lp.width = (StaticConstant.sWidth - 40) / 2 - 10;
            lp.height = ((StaticConstant.sWidth - 40) / 8) * 3;
            // Both images receive the same LayoutParams object, so they always share one size.
            holder.imageViewList.setLayoutParams(lp);
            holder.imageViewList1.setLayoutParams(lp);
            holder.textViewList = (TextView) convertView
                    .findViewById(R.id.textViewList);
            holder.textViewList1 = (TextView) convertView
                    .findViewById(R.id.textViewList1);
            ViewGroup.LayoutParams params = holder.textViewList
                    .getLayoutParams();
            // Titles take the same width as the images computed above, and both titles share this
            // one params object.
            params.width = (StaticConstant.sWidth - 40) / 2 - 10;
            holder.textViewList.setLayoutParams(params);
            holder.textViewList1.setLayoutParams(params);

            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);

            // Holder kept as the plain tag so that recycled calls skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder0) convertView.getTag();
        }

        String image_url;
        // Maps a row to its left record: row 2 shows records 4 and 5.
        int count = position * 2;
        // A recycled row may have had a half hidden for a short last row, so both halves are made
        // visible again before refilling.
        try {
            ((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
            ((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }

        try {

            holder.textViewList.setText(mData.get(count).getTitle());
            image_url = mData.get(count).getLogo();
            String Price = mData.get(count).getPrice2();
            // A null price hides the label. The string "0.0" shows 暂无报价 ("no quote yet"), and any
            // other value is shown after a ¥ sign.
            if (Price != null) {
                holder.price.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price)) {
                    holder.price.setText("暂无报价");
                } else {
                    holder.price.setText("￥" + Price);
                }
            } else {
                holder.price.setVisibility(View.GONE);
            }

            holder.imageViewList.setImageURL8(image_url);
            // Record index read back by onClick.
            holder.imageViewList.setTag(count);
            holder.imageViewList.setOnClickListener(this);
        } catch (Exception e) {
            // Reached when the record is missing or any call above throws. INVISIBLE keeps the
            // cell's space, so the row layout stays aligned.
            try {
                ((View) holder.textViewList.getParent())
                        .setVisibility(View.INVISIBLE);
            } catch (Exception e1) {

            }
        }

        // With an odd record count the last row has no count + 1, so get throws
        // IndexOutOfBoundsException and the catch hides the right half.
        try {
            holder.textViewList1.setText(mData.get(count + 1).getTitle());

            String Price1 = mData.get(count + 1).getPrice2();
            if (Price1 != null) {
                holder.price1.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price1)) {
                    holder.price1.setText("暂无报价");
                } else {
                    holder.price1.setText("￥" + Price1);
                }
            } else {
                holder.price1.setVisibility(View.GONE);
            }

            image_url = mData.get(count + 1).getLogo();

            holder.imageViewList1.setImageURL8(image_url);
            holder.imageViewList1.setTag(count + 1);
            holder.imageViewList1.setOnClickListener(this);
        } catch (Exception ex) {
            try {
                ((View) holder.textViewList1.getParent())
                        .setVisibility(View.INVISIBLE);
            } catch (Exception e1) {

            }
        }
        // For TypeConstant.ID_1 with TypeConstant.IMAGE, both titles are hidden while images and
        // prices stay.
        if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
            holder.textViewList1.setVisibility(View.GONE);
            holder.textViewList.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Views of one two-record row: plain names are the left cell, names ending in 1 the right
     * cell.
     */
    private class ViewHolder0 {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        // 标题
        public TextView textViewList;
        public TextView textViewList1;
        public TextView price;
        public TextView price1;
    }

    private View getView1(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder;
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = View.inflate(mContext, R.layout.adapter_company_10,
                    null);
            holder.iv_pic = (XImageView) convertView
                    .findViewById(R.id.iv_company_pic);
            // 140×140 design units, for example 236 px square at sWidth 1080. setLinearNew casts,
            // so this image's parent must be a LinearLayout.
            UIResizeUtils.setLinearNew(holder.iv_pic, 140, 140);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_company_title);
            holder.iv_map = (ImageView) convertView
                    .findViewById(R.id.iv_company_map);
            // The map icon stays hidden for this type.
            holder.iv_map.setVisibility(View.GONE);
            holder.tv_address = (TextView) convertView
                    .findViewById(R.id.tv_company_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        String logo = mData.get(position).getLogo();
        // A logo of "0.gif" is treated as no picture, so the image is hidden with GONE and takes
        // no space.
        if ("0.gif".equals(logo)) {
            holder.iv_pic.setVisibility(View.GONE);
        } else {
            // Made visible again because a recycled row may have hidden it.
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.iv_pic.setImageURL(logo);
        }
        holder.tv_title.setText(mData.get(position).getTitle());
        holder.tv_address.setText(mData.get(position).getDes());
        return convertView;
    }

    private class ViewHolder1 {
        XImageView iv_pic;
        TextView tv_title;
        ImageView iv_map;
        TextView tv_address;
    }

    private View getView2(int position, View convertView, ViewGroup parent) {
        HolderView2 holder;

        if (convertView == null) {
            holder = new HolderView2();
            convertView = View.inflate(mContext, R.layout.adapter_company_20,
                    null);
            holder.iv_title = (ImageView) convertView
                    .findViewById(R.id.iv_company_title);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_company_title);
            holder.iv_logo = (XImageView) convertView
                    .findViewById(R.id.iv_company_logo);
            // MATCH_PARENT passes through setLinearNew unscaled, so only the 300-unit height is
            // converted.
            UIResizeUtils.setLinearNew(holder.iv_logo,
                    ViewGroup.LayoutParams.MATCH_PARENT, 300);
            holder.tv_des = (TextView) convertView
                    .findViewById(R.id.tv_company_des);

            // The holder goes under a keyed tag because the plain tag is overwritten with the
            // position below. Keeping it there would lose the holder on the next recycle.
            convertView.setTag(R.id.ivLogo, holder);
        } else {
            holder = (HolderView2) convertView.getTag(R.id.ivLogo);
        }

        String title = mData.get(position).getTitle();

        holder.tv_title.setText(title);

        String logo = mData.get(position).getLogo();

        if ("0.gif".equals(logo)) {
            holder.iv_logo.setVisibility(View.GONE);
        } else {
            holder.iv_logo.setVisibility(View.VISIBLE);
            holder.iv_logo.setImageURL(logo);
        }

        String des = mData.get(position).getDes();
        holder.tv_des.setText(des);
        // Whole row is clickable; for this one-record-per-row type the position equals the record
        // index.
        convertView.setTag(position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    /**
     * 每行显示三张图片
     */
    private View getView3(int position, View convertView, ViewGroup parent) {
        HolderView3 holder;
        if (convertView == null) {
            holder = new HolderView3();
            convertView = View.inflate(mContext,
                    R.layout.image_company_list_item1, null);
            holder.imageViewList = (XImageView) convertView
                    .findViewById(R.id.imageViewList);
            holder.imageViewList1 = (XImageView) convertView
                    .findViewById(R.id.imageViewList1);
            holder.imageViewList2 = (XImageView) convertView
                    .findViewById(R.id.imageViewList2);
            ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
            lp.width = StaticConstant.sWidth / 3;
            lp.height = StaticConstant.sWidth / 3;
            holder.imageViewList.setLayoutParams(lp);
            holder.imageViewList1.setLayoutParams(lp);
            holder.imageViewList2.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (HolderView3) convertView.getTag();
        }

        String image_url;
        // The first index is always valid because getCount rounds up: a row r < ceil(n/3) gives 3r
        // < n, so this image needs no guard.
        int count = position * 3;
        image_url = mData.get(count).getLogo();
        holder.imageViewList.setVisibility(View.VISIBLE);
        holder.imageViewList.setImageURL(image_url);
        holder.imageViewList.setTag(count);
        holder.imageViewList.setOnClickListener(this);
        // With 7 records the last row, position 2, has count 6. Indexes 7 and 8 throw, so both
        // remaining images turn INVISIBLE.
        try {
            image_url = mData.get(count + 1).getLogo();
            // Reset to visible in case this recycled row hid the image earlier.
            holder.imageViewList1.setVisibility(View.VISIBLE);
            holder.imageViewList1.setImageURL(image_url);
            holder.imageViewList1.setTag(count + 1);
            holder.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            holder.imageViewList1.setVisibility(View.INVISIBLE);
        }
        try {
            image_url = mData.get(count + 2).getLogo();
            holder.imageViewList2.setVisibility(View.VISIBLE);
            holder.imageViewList2.setImageURL(image_url);
            holder.imageViewList2.setTag(count + 2);
            holder.imageViewList2.setOnClickListener(this);
        } catch (Exception e) {
            holder.imageViewList2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class HolderView3 {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public XImageView imageViewList2;
    }

    private class HolderView2 {
        ImageView iv_title;
        TextView tv_title;
        XImageView iv_logo;
        TextView tv_des;
    }

    private View getView4(int position, View convertView, ViewGroup parent) {
        ViewHolder4 mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder4();
            convertView = View.inflate(mContext, R.layout.adapter_company_40,
                    null);
            mHolder.iv_pic = (XImageView) convertView
                    .findViewById(R.id.iv_company_pic);
            // Same 140-unit picture as getView1. No click listener is set in this builder, so taps
            // go through the item click that isNeedOnItemClick leaves on.
            UIResizeUtils.setLinearNew(mHolder.iv_pic, 140, 140);
            mHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_company_title);
            mHolder.iv_tel = (ImageView) convertView
                    .findViewById(R.id.iv_company_tel);
            mHolder.tv_tel = (TextView) convertView
                    .findViewById(R.id.tv_company_tel);
            mHolder.iv_map = (ImageView) convertView
                    .findViewById(R.id.iv_company_map);
            mHolder.tv_map = (TextView) convertView
                    .findViewById(R.id.tv_company_map);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder4) convertView.getTag();
        }

        String logo = mData.get(position).getLogo();
        if ("0.gif".equals(logo)) {
            mHolder.iv_pic.setVisibility(View.GONE);
        } else {
            mHolder.iv_pic.setVisibility(View.VISIBLE);
            mHolder.iv_pic.setImageURL(logo);
        }

        mHolder.tv_title.setText(mData.get(position).getTitle());
        // The second and third lines show the record's phone and address.
        mHolder.tv_tel.setText(mData.get(position).getTel());
        mHolder.tv_map.setText(mData.get(position).getAddress());
        return convertView;
    }

    private class ViewHolder4 {
        XImageView iv_pic;
        TextView tv_title;
        ImageView iv_tel;
        TextView tv_tel;
        ImageView iv_map;
        TextView tv_map;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer record index, as set by getView0, getView2 and getView3; any
        // other tag makes this cast throw.
        int position = (Integer) view.getTag();
        ImageListBean bean = mData.get(position);
        String mChid = bean.getIid();
        // Passes the record's iid, the adapter's mType and mTypeID, an empty string and the bean
        // twice to Skip.
        new Skip(mContext).skipToCompanyContentActivity(mChid, mType, mTypeID,
                "", bean, bean);
    }
}
