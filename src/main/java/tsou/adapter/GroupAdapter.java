/*
 * Adapts a list of group-buy items for a list view in one of two layouts chosen by mTypeID. With
 * ID_1 each row is a flash-sale card with a countdown and a buy button whose state (not started,
 * running, ended) comes from the item's start and end times and changes as the countdown finishes.
 * Any other type packs two items into each row. Taps on a card or picture go to onClick, which
 * finds the item by position and opens its detail screen. Only the buy button on a running sale
 * reaches addToShoppingCart, which asks for login or rejects a missing price before starting the
 * add-to-cart task.
 */
package tsou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import f21.utils.UIResizeUtils;

import java.util.Calendar;
import java.util.Date;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

public class GroupAdapter extends TsouAdapter<ImageListBean> {
	private Async mCommonAsyncTask;
	private ToastShow mToastShow;
	private final static boolean isSecondPrice = true;

	public GroupAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// With ID_1 each item gets its own row; otherwise two items share a row, so the count
		// rounds up, e.g. 5 items give 5/2+1 = 3 rows.
		if (TypeConstant.ID_1.equals(mTypeID)) {
			return mData.size();
		} else {
			if (mData.size() % 2 == 0) {
				return mData.size() / 2;
			} else {
				return mData.size() / 2 + 1;
			}
		}
	}

	@Override
	public boolean isNeedOnItemClick() {
		// List-level item clicks are only wanted for the one-per-row layout; the paired layout
		// puts its click listeners on each picture instead.
		return TypeConstant.ID_1.equals(mTypeID);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (TypeConstant.ID_1.equals(mTypeID)) {
			return getView1(position, convertView, parent);
		} else {
			return getView0(position, convertView, parent);
		}
	}

	/**
	 * Binds row `position` to items 2*position (left) and 2*position+1 (right). A half whose item
	 * is out of range throws inside its try block and is made INVISIBLE, so it still takes up its
	 * space. For example, with 5 items row 2 shows item 4 on the left and hides the right half.
	 */
	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView0 holder = null;

		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, R.layout.adapter_group_00, null);

			holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_group_bg);
			UIResizeUtils.setLinearNew(holder.ll_bg, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.ll_bg.setVisibility(View.VISIBLE);

			holder.iv_pic = (XImageView) convertView.findViewById(R.id.iv_group_pic);
			UIResizeUtils.setLinearNew(holder.iv_pic, 290, 210);

			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_group_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_group_price);
			holder.tv_price_del = (TextView) convertView.findViewById(R.id.tv_group_price_del);

			holder.ll_bg1 = (LinearLayout) convertView.findViewById(R.id.ll_group_bg1);
			UIResizeUtils.setLinearNew(holder.ll_bg1, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.ll_bg1.setVisibility(View.VISIBLE);

			holder.iv_pic1 = (XImageView) convertView.findViewById(R.id.iv_group_pic1);
			UIResizeUtils.setLinearNew(holder.iv_pic1, 290, 210);

			holder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_group_title1);
			holder.tv_price1 = (TextView) convertView.findViewById(R.id.tv_group_price1);
			holder.tv_price_del1 = (TextView) convertView.findViewById(R.id.tv_group_price_del1);

			convertView.setTag(holder);
		} else {
			holder = (HolderView0) convertView.getTag();
		}
		// a recycled row may have had a half hidden
		holder.ll_bg.setVisibility(View.VISIBLE);
		holder.ll_bg1.setVisibility(View.VISIBLE);
		// Null prices hide these views below, so all of them are shown again before binding.
		holder.tv_price.setVisibility(View.VISIBLE);
		holder.tv_price1.setVisibility(View.VISIBLE);
		holder.tv_price_del.setVisibility(View.VISIBLE);
		holder.tv_price_del1.setVisibility(View.VISIBLE);

		int count = position * 2;

		/* Left Part */
		try {
			String image_url = mData.get(count).getLogo();
			holder.iv_pic.setImageURL(image_url, true);
			// The picture's tag holds the item index that onClick reads in this layout.
			holder.iv_pic.setTag(count);
			holder.iv_pic.setOnClickListener(this);

			String title = mData.get(count).getTitle();
			holder.tv_title.setText(title);

			String Price = mData.get(count).getPrice2();
			if (Price != null) {
				// A current price of "0.0" gets placeholder text instead of a zero price.
				if ("0.0".equals(Price)) {
					holder.tv_price.setText("暂无报价");
				} else {
					holder.tv_price.setText("￥" + Price);
				}
			} else {
				holder.tv_price.setVisibility(View.GONE);
			}

			String Price_del = mData.get(count).getPrice1();
			if (Price_del != null) {
				// An original price of "0.0" or null is hidden rather than shown struck through.
				if ("0.0".equals(Price_del)) {
					holder.tv_price_del.setVisibility(View.GONE);
				} else {
					// 加删除线
					holder.tv_price_del.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.tv_price_del.setText("" + Price_del + "元");
				}
			} else {
				holder.tv_price_del.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			try {
				// Reached when index `count` is past the end of mData, which can only happen to
				// the right half of the last row in practice.
				holder.ll_bg.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		/* Right Part */
		try {
			String image_url1 = mData.get(count + 1).getLogo();
			holder.iv_pic1.setImageURL(image_url1, true);
			holder.iv_pic1.setTag(count + 1);
			holder.iv_pic1.setOnClickListener(this);

			String title1 = mData.get(count + 1).getTitle();
			holder.tv_title1.setText(title1);

			String Price1 = mData.get(count + 1).getPrice2();
			if (Price1 != null) {
				if ("0.0".equals(Price1)) {
					holder.tv_price1.setText("暂无报价");
				} else {
					holder.tv_price1.setText("￥" + Price1);
				}
			} else {
				holder.tv_price1.setVisibility(View.GONE);
			}

			String Price_del1 = mData.get(count + 1).getPrice1();
			if (Price_del1 != null) {
				if ("0.0".equals(Price_del1)) {
					holder.tv_price_del1.setVisibility(View.GONE);
				} else {
					// 加删除线
					holder.tv_price_del1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.tv_price_del1.setText("" + Price_del1 + "元");
				}
			} else {
				holder.tv_price_del1.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			try {
				holder.ll_bg1.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		return convertView;
	}

	/**
	 * 抢购
	 */
	public View getView1(int position, View convertView, ViewGroup parent) {
		HolderView1 holder = null;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.group_1_item, null);
			holder.groupLogo = (XImageView) convertView.findViewById(R.id.groupLogo);
			holder.groupTitle = (TextView) convertView.findViewById(R.id.groupTitle);
			holder.groupPriceNow = (TextView) convertView.findViewById(R.id.groupPriceNow);
			holder.groupPriceOld = (TextView) convertView.findViewById(R.id.groupPriceOld);
			holder.groupPriceOldTag = (TextView) convertView.findViewById(R.id.groupPriceOldTag);
			holder.tvTime = (TimeView) convertView.findViewById(R.id.tvTime);
			holder.btnQiang = (Button) convertView.findViewById(R.id.btnQiang);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		convertView.setOnClickListener(this);
		// The position is stored under a keyed tag, because the plain tag of this view already
		// holds the holder; onClick reads this key in ID_1 mode.
		convertView.setTag(R.id.groupLogo, position);
		final ImageListBean bean = mData.get(position);
		holder.groupLogo.setImageURL(bean.getLogo(), true);
		holder.groupTitle.setText(bean.getTitle());
		// Price2 is shown as the current price and Price1 as the old, struck-through price.
		holder.groupPriceNow.setText(bean.getPrice2());
		holder.groupPriceOld.setText(bean.getPrice1());
		TextPaint p = holder.groupPriceOld.getPaint();
		p.setAntiAlias(true);
		// setFlags replaces the whole flag set, so anti-aliasing is passed again together with
		// strike-through.
		p.setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.STRIKE_THRU_TEXT_FLAG);
		p = holder.groupPriceOldTag.getPaint();
		p.setAntiAlias(true);
		p.setFlags(TextPaint.ANTI_ALIAS_FLAG | TextPaint.STRIKE_THRU_TEXT_FLAG);
		// startQiang's click listener reads the item back from this tag, so it must be set on
		// every bind, including for recycled rows.
		holder.btnQiang.setTag(mData.get(position));

		// 判断抢购是否已开始
		if (isOver(bean.getRegtime())) {// 已经过了开始时间
			// Both times in the past means the sale is over. The countdown still gets the end
			// time, and the button is disabled.
			if (isOver(bean.getEndtime())) {// 已经过了结束时间
				holder.tvTime.setSeed(bean.getEndtime(), 2);
				endQiang(holder.btnQiang);
			} else {// 未过结束时间
				holder.tvTime.setSeed(bean.getEndtime(), 2);
				startQiang(holder.btnQiang);
				final HolderView1 view = holder;
				// Runs when the end-time countdown reaches zero and disables the button without
				// the list being rebound.
				TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
					@Override
					public void over() {
						endQiang(view.btnQiang);
					}
				};
				holder.tvTime.setOverListener(overListener);
				holder.tvTime.setTextColor(Color.RED);
			}
		} else {// 还没有到开始时间
			// 给出提示，请期待
			holder.tvTime.setTextColor(Color.GRAY);
			// Counts down to the start time with mode 1. When the sale is running, the code uses
			// mode 2 with the end time.
			holder.tvTime.setSeed(bean.getRegtime(), 1);
			holder.btnQiang.setBackgroundResource(R.drawable.qiang_not);
			holder.btnQiang.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastShow.getInstance(mContext).show("抢购还未开始，敬请期待！");
				}
			});

			final HolderView1 view = holder;
			// When the start countdown finishes, the card switches itself to the running state: a
			// new end-time countdown, an active button, and a second listener that ends the sale
			// at the end time.
			TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
				@Override
				public void over() {
					view.tvTime.setSeed(bean.getEndtime(), 2);
					startQiang(view.btnQiang);
					TimeView.OnTimeOverListener overListener = new TimeView.OnTimeOverListener() {
						@Override
						public void over() {
							endQiang(view.btnQiang);
						}
					};
					view.tvTime.setOverListener(overListener);
					view.tvTime.setTextColor(Color.RED);
				}
			};
			holder.tvTime.setOverListener(overListener);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = 0;
		if (TypeConstant.ID_1.equals(mTypeID)) {
			// ID_1 rows carry their position under the groupLogo key. The paired layout stores the
			// item index as the plain tag of each picture.
			position = (Integer) v.getTag(R.id.groupLogo);
		} else {
			position = (Integer) v.getTag();
		}

		ImageListBean bean = mData.get(position);
		String mChid = bean.getIid();
		new Skip(mContext).skipToGroupContentActivity(mChid, mType, mTypeID, "", bean, bean);
	}

	private class HolderView0 {
		LinearLayout ll_bg;
		XImageView iv_pic;
		TextView tv_title;
		TextView tv_price, tv_price_del;

		LinearLayout ll_bg1;
		XImageView iv_pic1;
		TextView tv_title1;
		TextView tv_price1, tv_price_del1;
	}

	/**
	 * Holder界面，抢购
	 */
	class HolderView1 {
		public XImageView groupLogo;
		public TextView groupTitle;
		public TextView groupPriceNow;
		public TextView groupPriceOld;
		public TextView groupPriceOldTag;
		public TimeView tvTime;
		public Button btnQiang;
	}

	/**
	 * Parses the time with HelpClass and returns true when it is at or before the current moment,
	 * so a time equal to now already counts as over.
	 */
	private boolean isOver(String time) {
		Date date = HelpClass.getDateByString(time);
		Calendar c = Calendar.getInstance();
		long currentM = c.getTimeInMillis();
		c.setTime(date);
		long m = c.getTimeInMillis();
		return m <= currentM;
	}

	/**
	 * 结束抢购
	 */
	private void endQiang(Button btnQiang) {
		// Removing the listener makes the button inert; the qiang_not background marks it as
		// unavailable.
		btnQiang.setOnClickListener(null);
		btnQiang.setBackgroundResource(R.drawable.qiang_not);
	}

	/**
	 * 开始抢购
	 */
	private void startQiang(Button btnQiang) {
		btnQiang.setBackgroundResource(R.drawable.qiang);
		// The listener is shared by any bean, because it takes the item from the button's tag at
		// click time.
		btnQiang.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageListBean bean = (ImageListBean) v.getTag();
				addToShoppingCart(bean);
			}
		});
	}

	/**
	 * 加入购物车
	 */
	private void addToShoppingCart(ImageListBean bean) {
		// Without a user id the login or register screen is opened instead of adding to the cart.
		if (!isUserLogin()) {
			mContext.startActivity(new Intent(mContext, LoadOrRegister.class).putExtra("Extra", LoadOrRegister.TASK_FINISH).putExtra("ExtraHasBack",
					true));
		} else if (HelpClass.isEmpty(bean.getPrice2()) || HelpClass.isEqual(bean.getPrice2(), "0", "0.0")) {
			if (mToastShow == null)
				mToastShow = new ToastShow(mContext);
			mToastShow.show("暂无报价，不能购买，敬请期待！");
		} else {
			// The first argument to the cart task is "1" when mType is GROUP and "0" otherwise.
			int isGroup = 0;
			if (TypeConstant.GROUP.equals(mType))
				isGroup = 1;

			// The toast helper and the async task are created on first use and reused for later
			// purchases from this adapter.
			if (mCommonAsyncTask == null) {
				mCommonAsyncTask = new Async(mContext);
			}
			mCommonAsyncTask.taskAddToShoppingCart(isGroup + "", bean.getGid() + "", null);
		}
	}

	protected boolean isUserLogin() {
		// A user counts as logged in whenever AppShareData.userId is not empty.
		return !HelpClass.isEmpty(AppShareData.userId);
	}

}
