/*
 * Adapts a list of ChannelBean items to a ListView in one of three layouts chosen by mTypeID: one
 * item per row, a grid of three or four image cells per row, or two cards per row. calc2 must run
 * before grid rows are built, because it sets the column count num and the cell width and height
 * that getCount and getView2 read. For the grid layouts, getCount turns the item count into a row
 * count, and each getView variant maps a row position back to item indexes. Grid cells store their
 * item index as the view tag, and the click handlers read that tag to open the next screen through
 * Skip.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import f21.utils.UIResizeUtils;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;
import tsou.widget.XListView;

/**
 * 列表adapter 列表主题
 * 
 */
public class ListColumnAdapter extends TsouAdapter<ChannelBean> implements View.OnClickListener {
    /**
     * Whether grid cells show a title under the image. It is read from TsouConfig once, when the
     * adapter is built.
     */
    private boolean isNeedTitle = TsouConfig.LIST_HAS_COLUMN_TITLE;
    /**
     * Columns per grid row. A value of 4 switches getCount and getView2 to the four-cell layout,
     * and any other value gives three cells. It stays zero until calc2 runs.
     */
    public int num;
    private String[] des;
    private ListView father;
    /**
     * Cell size in pixels, worked out by calc2 and applied to each image when a grid row is first
     * inflated.
     */
    private int width, height;

    public ListColumnAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Splits the screen width, less the list's side padding and the num-1 gaps, evenly among num
     * columns. With sWidth 720, padding 10 on each side, a gap of 10 and num 3, width is
     * (720-20-20)/3 = 226. Height scales that width by BIAN_MIN_SCALE, then adds the vertical gap
     * and the list's current divider height.
     */
    @Override
    public void calc2(XListView father, int num) {
        this.num = num;
        int ll = (int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
        int vs = (int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
        width = (StaticConstant.sWidth - father.getPaddingLeft() - father
                .getPaddingRight() - (num - 1) * ll)
                / num;
        // The divider height is read here, before the divider is replaced below, so height
        // includes the old divider rather than vs.
        height = (int) (width * TsouConfig.BIAN_MIN_SCALE)
                + vs
                + father.getDividerHeight();

        // An empty BitmapDrawable as the divider draws nothing, so the divider becomes a blank gap
        // of vs pixels between rows.
        father.setDivider(new BitmapDrawable());
        father.setDividerHeight(vs);
    }

    /**
     * Grid types (ID_2 and "12") return false because each cell gets its own click listener in
     * getView. Every other type, ID_1 included, uses the list's item click.
     */
    @Override
    public boolean isNeedOnItemClick() {
        if (TypeConstant.ID_2.equals(mTypeID)) {
            return false;
        } else if ("12".equals(mTypeID)) {
            return false;
        } else if (TypeConstant.ID_1.equals(mTypeID)) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * For grid types, the row count is the item count divided by the cells per row, rounded up.
     * Seven items give 3 rows at three per row, 2 rows at four per row (num 4), and 4 rows for
     * "12" at two per row. Any other type has one row per item.
     */
    @Override
    public int getCount() {
        int length = mData.size();
        if (TypeConstant.ID_2.equals(mTypeID)) {
            if (mData.size() % 3 == 0) {
                length = mData.size() / 3;
            } else {
                length = mData.size() / 3 + 1;
            }
            // The three-per-row result above is replaced when calc2 has set four columns.
            if (num == 4) {
                if (mData.size() % 4 == 0) {
                    length = mData.size() / 4;
                } else {
                    length = mData.size() / 4 + 1;
                }
            }
        } else if ("12".equals(mTypeID)) {
            if (mData.size() % 2 == 0) {
                length = mData.size() / 2;
            } else {
                length = mData.size() / 2 + 1;
            }
        } else if (TypeConstant.ID_1.equals(mTypeID)) {
            length = mData.size();
        }

        return length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Picks the row builder from mTypeID. Anything other than ID_2 or "12", null included,
        // falls back to the single-item layout.
        return TypeConstant.ID_2.equals(mTypeID) ? getView2(position, convertView, parent)
                : "12".equals(mTypeID) ? getView12(position, convertView, parent)
                        : getView1(position, convertView, parent);
    }

    /**
     * Builds a one-item row with logo, title and description. When the list recycles a row, it
     * reuses convertView and its HolderView tag.
     */
    private View getView1(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();

            convertView = View.inflate(mContext, R.layout.adapter_menu_10, null);

            holder.logo = (XImageView) convertView.findViewById(R.id.logo);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.des = (TextView) convertView.findViewById(R.id.list_item_des);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        String logoUrl = mData.get(position).getLogo();
        // A logo of "0.gif" means no picture, so the image is removed from the layout. Visibility
        // is set in both branches because a recycled row may have hidden it.
        if (!HelpClass.isEqual(logoUrl, "0.gif")) {
            holder.logo.setVisibility(View.VISIBLE);
            holder.logo.setImageURL(logoUrl, true);
        } else {
            holder.logo.setVisibility(View.GONE);
        }
        holder.title.setText(mData.get(position).getTitle());
        // An empty or null description collapses the description line instead of leaving a blank
        // gap.
        if (!TextUtils.isEmpty(mData.get(position).getDes())) {
            holder.des.setVisibility(View.VISIBLE);
            holder.des.setText(mData.get(position).getDes());
        } else {
            holder.des.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds a grid row of three cells, or four when num is 4. The layout and its sizes are set
     * only on first inflate, so calc2 must already have run.
     */
    private View getView2(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            if (num == 4) {
                convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);
            } else {
                convertView = View.inflate(mContext, R.layout.adapter_menu_20, null);
            }

            holder.imageViewList = (XImageView) convertView.findViewById(R.id.iv_menu_pic);
            holder.textViewList = (TextView) convertView.findViewById(R.id.tv_menu_title);

            holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.iv_menu_pic1);
            holder.textViewList1 = (TextView) convertView.findViewById(R.id.tv_menu_title1);

            holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.iv_menu_pic2);
            holder.textViewList2 = (TextView) convertView.findViewById(R.id.tv_menu_title2);

            if (num == 4) {
                holder.imageViewList3 = (XImageView) convertView.findViewById(R.id.imageViewList3);
                holder.textViewList3 = (TextView) convertView.findViewById(R.id.textViewList3);
            }
            // Each cell image gets the width and height from calc2. With titles on, the first
            // three images are resized again, adding the first title's measured height to the
            // height.
            UIResize.setLinearResizeUINew(holder.imageViewList, width, height);
            UIResize.setLinearResizeUINew(holder.imageViewList1, width, height);
            UIResize.setLinearResizeUINew(holder.imageViewList2, width, height);
            if (isNeedTitle) {
                UIResize.setLinearResizeUINew(holder.imageViewList, width,
                        height + holder.textViewList.getMeasuredHeight());
                UIResize.setLinearResizeUINew(holder.imageViewList1, width,
                        height + holder.textViewList.getMeasuredHeight());
                UIResize.setLinearResizeUINew(holder.imageViewList2, width,
                        height + holder.textViewList.getMeasuredHeight());
            }

            if (num == 4) {
                UIResize.setLinearResizeUINew(holder.imageViewList3, width, height);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        /* image 0 */
        int index = 3 * position;
        // Row n starts at item 3n, or at item 4n in the four-column layout. For example, row 2
        // with num 4 covers items 8 to 11.
        if (num == 4) {
            index = position * 4;
        }
        String image_url = mData.get(index).getLogo();
        holder.imageViewList.setVisibility(View.VISIBLE);
        holder.imageViewList.setImageURL(image_url, true);
        // The item index is kept as the tag so that onClick can find the bean.
        holder.imageViewList.setTag(index);
        holder.imageViewList.setOnClickListener(this);
        if (isNeedTitle) {
            holder.textViewList.setVisibility(View.VISIBLE);
            holder.textViewList.setText(mData.get(index).getTitle());
        } else {
            holder.textViewList.setVisibility(View.GONE);
        }
        /* image 1 */
        try {
            // When the last row has fewer items, mData.get throws for the missing index. The catch
            // then hides this cell but keeps its space, so the other cells stay in their columns.
            String image_url1 = mData.get(index + 1).getLogo();
            holder.imageViewList1.setVisibility(View.VISIBLE);
            holder.imageViewList1.setImageURL(image_url1, true);
            holder.imageViewList1.setTag(index + 1);
            holder.imageViewList1.setOnClickListener(this);
            if (isNeedTitle) {
                holder.textViewList1.setVisibility(View.VISIBLE);
                holder.textViewList1.setText(mData.get(index + 1).getTitle());
            } else {
                holder.textViewList1.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            holder.imageViewList1.setVisibility(View.INVISIBLE);
            holder.textViewList1.setText("");
        }

        /* image 2 */
        try {

            String image_url2 = mData.get(index + 2).getLogo();
            holder.imageViewList2.setVisibility(View.VISIBLE);
            holder.imageViewList2.setImageURL(image_url2, true);
            holder.imageViewList2.setTag(index + 2);
            holder.imageViewList2.setOnClickListener(this);
            if (isNeedTitle) {
                holder.textViewList2.setVisibility(View.VISIBLE);
                holder.textViewList2.setText(mData.get(index + 2).getTitle());
            } else {
                holder.textViewList2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.imageViewList2.setVisibility(View.INVISIBLE);
            holder.textViewList2.setText("");
        }

        /* image 3 */

        if (num == 4) {
            // The fourth cell exists only in the four-column layout, and its views are looked up
            // only when num is 4.
            try {

                String image_url3 = mData.get(index + 3).getLogo();
                holder.imageViewList3.setVisibility(View.VISIBLE);
                holder.imageViewList3.setImageURL(image_url3, true);
                holder.imageViewList3.setTag(index + 3);
                holder.imageViewList3.setOnClickListener(this);
                if (isNeedTitle) {
                    holder.textViewList3.setVisibility(View.VISIBLE);
                    holder.textViewList3.setText(mData.get(index + 3).getTitle());
                } else {
                    holder.textViewList3.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.imageViewList3.setVisibility(View.INVISIBLE);
                holder.textViewList3.setText("");
            }
        }
        return convertView;
    }

    /**
     * Builds a row of two cards. Each card background is resized to 320 by 235 through
     * UIResizeUtils on first inflate.
     */
    private View getView12(int position, View convertView, ViewGroup parent) {
        ViewHolder12 mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder12();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_menu_120, null);
            mHolder.ll_bg1 = (LinearLayout) convertView.findViewById(R.id.ll_menu12_bg1);
            UIResizeUtils.setLinearNew(mHolder.ll_bg1, 320, 235);
            mHolder.iv_pic1 = (XImageView) convertView.findViewById(R.id.iv_menu12_pic1);
            mHolder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_menu12_title1);
            mHolder.ll_bg2 = (LinearLayout) convertView.findViewById(R.id.ll_menu12_bg2);
            UIResizeUtils.setLinearNew(mHolder.ll_bg2, 320, 235);
            mHolder.iv_pic2 = (XImageView) convertView.findViewById(R.id.iv_menu12_pic2);
            mHolder.tv_title2 = (TextView) convertView.findViewById(R.id.tv_menu12_title2);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder12) convertView.getTag();
        }

        // Two cards per row: row n shows items 2n and 2n+1. A missing second item on the last row
        // makes that card's background invisible until the row is reused.
        int index = 2 * position;
        mHolder.ll_bg1.setVisibility(View.VISIBLE);
        mHolder.ll_bg2.setVisibility(View.VISIBLE);
        try {
            mHolder.iv_pic1.setImageURL(mData.get(index).getLogo());
            // Clicks here go to onGetView12ClickListener, which always opens the list screen,
            // rather than to this adapter's onClick.
            mHolder.iv_pic1.setOnClickListener(new onGetView12ClickListener());
            mHolder.iv_pic1.setTag(index);
            // Titles stay hidden in this layout, so only the picture shows.
            mHolder.tv_title1.setVisibility(View.GONE);
        } catch (Exception e) {
            try {
                mHolder.ll_bg1.setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
                Log.i("menu getView12", "problem = " + e1);
            }
        }
        try {
            mHolder.iv_pic2.setImageURL(mData.get(index + 1).getLogo());
            mHolder.iv_pic2.setOnClickListener(new onGetView12ClickListener());
            mHolder.iv_pic2.setTag(index + 1);
            mHolder.tv_title2.setVisibility(View.GONE);
        } catch (Exception e) {
            try {
                mHolder.ll_bg2.setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
                Log.i("menu getView12", "problem = " + e1);
            }
        }
        return convertView;
    }

    /**
     * Reads the item index stored as the cell's tag. ID_2 cells open the item's list screen, and
     * ID_1 opens its content screen with the current type and type id. Any other type does nothing
     * here.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ChannelBean mBean = mData.get(position);
        Skip skip = new Skip(mContext);
        if (TypeConstant.ID_2.equals(mTypeID)) {
            skip.skipToListActivity(mBean);
        } else if (TypeConstant.ID_1.equals(mTypeID)) {
            skip.skipToContentActivity(mType, mTypeID, mBean);
        }
    }

    /**
     * Views of a one-item row, cached in the row's tag so that recycled rows skip findViewById.
     */
    class HolderView {
        XImageView logo;
        TextView title;
        TextView des;
    }

    /**
     * Cell views of a grid row. The fourth image and title stay null unless num was 4 when the row
     * was inflated.
     */
    private class ViewHolder2 {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public XImageView imageViewList2;
        public XImageView imageViewList3;
        public TextView textViewList;
        public TextView textViewList1;
        public TextView textViewList2;
        public TextView textViewList3;
    }

    private class ViewHolder12 {
        public LinearLayout ll_bg1, ll_bg2;
        public XImageView iv_pic1, iv_pic2;
        public TextView tv_title1, tv_title2;
    }

    /**
     * Click handler for the two-card layout. It takes the item index from the tag and always opens
     * the list screen, whatever mTypeID is.
     */
    private class onGetView12ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            ChannelBean mBean = mData.get(position);

            Skip skip = new Skip(mContext);
            skip.skipToListActivity(mBean);
        }
    }

}
