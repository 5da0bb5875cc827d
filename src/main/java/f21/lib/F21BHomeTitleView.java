/*
 * Builds the home screen header bar. It inflates the title layout into this LinearLayout, then
 * sizes and shows the background, logo, scan button and weather area. It then asks WeatherUtil for
 * current weather and fills in the weather text and icon from the callback. Tapping the scan
 * button starts MipcaActivityCapture; the button carries tag 1, which the click listener switches
 * on.
 */
package f21.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import f21.tools.F21LogTools;
import f21.utils.UIResizeUtils;

import java.util.List;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.util.WeatherUtil;
import tsou.zxing.MipcaActivityCapture;

/**
 * 首页TitleView
 */
public class F21BHomeTitleView extends LinearLayout
{
	/**
	 * Kept for inflating, resource lookups and starting the scan activity from inside the listener
	 * and the weather callback.
	 */
	private Context mContext;
	private View mTitleContainer;
	private F21LogTools mLog = new F21LogTools("F21BHomeTitleView");
	/**
	 * Holds the child views found in initTitleView, so the weather callback and the click code can
	 * reach them without searching the layout again.
	 */
	private ViewHolderTitle mHolderTitle = new ViewHolderTitle();

	/**
	 * 天气默认打开，true为打开，false为关闭。
	 */
	private static final boolean isWeatherOpen = true;

	public F21BHomeTitleView(Context context, List<ChannelBean> channelBeans)
	{
		this(context, null ,channelBeans);
	}

	
	/**
	 * Construction calls initTitleView at once, so the weather request starts as soon as the view
	 * is created.
	 */
	public F21BHomeTitleView(Context context, AttributeSet attrs , List<ChannelBean> channelBeans)
	{
		super(context, attrs);
		this.mContext = context;

		mLog.i("is created");

		initTitleView();
	}

	/**
	 * 初始化Title
	 */
	private void initTitleView()
	{
		// Passing this as the root attaches the inflated layout to this view, so the returned
		// container is this view itself and the lookups below search its children.
		mTitleContainer = LayoutInflater.from(mContext).inflate(R.layout.f21bview_home_title, this);

		mHolderTitle.rl_bg = (RelativeLayout) mTitleContainer.findViewById(R.id.rl_hometitle_bg);
		UIResizeUtils.setLinearNew(mHolderTitle.rl_bg, 640, 88);
		mHolderTitle.rl_bg.setBackgroundResource(tsou.lib.R.drawable.bg_header);

		mHolderTitle.iv_logo = (ImageView) mTitleContainer.findViewById(R.id.iv_hometitle_logo);
		UIResizeUtils.setRelativeNew(mHolderTitle.iv_logo, 210, 44);
		mHolderTitle.iv_logo.setVisibility(View.VISIBLE);
		mHolderTitle.iv_logo.setBackgroundResource(R.drawable.logo);

		mHolderTitle.btn_saoyisao = (Button) mTitleContainer.findViewById(R.id.btn_hometitle_saoyisao);
		UIResizeUtils.setRelativeNew(mHolderTitle.btn_saoyisao, 36, 33);
		mHolderTitle.btn_saoyisao.setVisibility(View.VISIBLE);
		mHolderTitle.btn_saoyisao.setBackgroundResource(tsou.lib.R.drawable.saoyisao);

		mHolderTitle.btn_saoyisao.setOnClickListener(new onTitleClickListener());
		// Tag 1 is the key that onClick switches on; the listener casts the tag to Integer, so any
		// view given this listener needs an integer tag.
		mHolderTitle.btn_saoyisao.setTag(1);

		mHolderTitle.ll_weather = (LinearLayout) mTitleContainer.findViewById(R.id.ll_hometitle_weather);
		mHolderTitle.ll_weather.setVisibility(View.VISIBLE);

		mHolderTitle.iv_weather = (ImageView) mTitleContainer.findViewById(R.id.iv_hometitle_weather);
		UIResizeUtils.setLinearNew(mHolderTitle.iv_weather, 60, 60);

		mHolderTitle.tv_weather = (TextView) mTitleContainer.findViewById(R.id.tv_hometitle_weather);
		mHolderTitle.tv_weather.setVisibility(View.GONE);

		// Must run after tv_weather and iv_weather are assigned, because the callback writes into
		// them.
		loadNewWeatherInfo();

	}

	/**
	 * 加载最新的天气信息
	 */
	private void loadNewWeatherInfo()
	{
		WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack()
		{

			@Override
			public void back(WeatherJsonBean bean)
			{

				// 显示天气
				StringBuilder sb = new StringBuilder();
				// Puts the temperature on the first line and the city name on the second.
				sb.append(bean.getWeather0().getTemperature()).append("\n").append(bean.getCity().getCity());
				mHolderTitle.tv_weather.setText(sb.toString());

				// 显示天气icon
				int resid = getResources().getIdentifier(bean.getWeather0().getLogo(), "raw", mContext.getPackageName());
				// getIdentifier looks up a raw resource named by the weather logo string; if no
				// resource has that name it returns 0, and the URI then ends in /0.
				Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resid);
				mHolderTitle.iv_weather.setImageURI(uri);
				// Re-applies the 60 by 60 sizing after the image changes; invalidate then asks for
				// a redraw with the new icon.
				UIResizeUtils.setLinearNew(mHolderTitle.iv_weather, 60, 60);
				mHolderTitle.iv_weather.invalidate();
			}
		});
	}

	private class ViewHolderTitle
	{
		RelativeLayout rl_bg;
		ImageView iv_logo;
		Button btn_saoyisao;
		LinearLayout ll_weather;
		ImageView iv_weather;
		TextView tv_weather;
	}

	/**
	 * 顶部点击事件
	 */
	private class onTitleClickListener implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// The tag is read at click time; case 1 is the scan button, and any other value only
			// reaches the log line below.
			int i = (Integer) v.getTag();
			switch (i)
			{
			case 1:
			{
				// 打开扫一扫
				Intent intent = new Intent(mContext, MipcaActivityCapture.class);
				// With CLEAR_TOP, if the scan activity is already in the task, the activities
				// above it are finished and it is brought to the top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Extra", true);
				mContext.startActivity(intent);

				break;
			}
			}

			mLog.i("onTitleClickListener + " + i);
		}

	}

}
