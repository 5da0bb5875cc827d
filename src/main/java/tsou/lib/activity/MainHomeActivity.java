/*
 * Fetches the home channels (parent id "0") and the ad list on a background thread, then on the UI
 * thread appends views to one container in the configured order. The title bar and each OTHER part
 * are built by reflection from TsouConfig class fields and are all given the same channel list. An
 * AD part becomes a gallery whose rows show each ad's picture and, if configured, its title.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import f21.base.BaseF21Adapter;
import f21.tools.F21GetServerData;
import f21.utils.UIResizeUtils;

import java.util.List;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.XImageView;

/**
 * The home screen: loads the home channels and the ads, then lays out the title bar (when
 * HOME_HAS_TITLE_BAR) and each HOME_DEFINED_TYPE part in order.
 */
public class MainHomeActivity extends Activity {
	private LinearLayout mContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_home);
		mContainer = (LinearLayout) findViewById(R.id.home_container);

		new AsyncTask<Void, Void, Object[]>() {

			@Override
			protected Object[] doInBackground(Void... params) {
				F21GetServerData server = new F21GetServerData(MainHomeActivity.this);
				// Both requests run one after the other on the same background thread, and nothing
				// is drawn until both return.
				return new Object[] { server.getChannelInfos("0"), server.getADInfos() };
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object[] result) {
				// The casts follow the array built in doInBackground: channels at index 0, ads at
				// index 1.
				build((List<ChannelBean>) result[0], (List<ADBean>) result[1]);
			}
		}.execute();
	}

	private void build(List<ChannelBean> channels, List<ADBean> ads) {
		if (TsouConfig.HOME_HAS_TITLE_BAR) {
			mContainer.addView(create(TsouConfig.VIEW_MAIN_TITLE, channels));
		}
		// Parts are added in array order, and a part listed twice is added twice.
		for (TsouConfig.HomePart part : TsouConfig.HOME_DEFINED_TYPE) {
			switch (part) {
			case AD:
				// Shows at most AD_SIZE ads from the front of the list, e.g. 8 ads with AD_SIZE 5
				// gives ads 0 to 4, while 3 ads with AD_SIZE 5 gives all 3.
				mContainer.addView(adStrip(ads.subList(0, Math.min(ads.size(), TsouConfig.AD_SIZE))));
				break;
			case OTHER:
				// A size of 0 with weight 1 lets the OTHER part take up the container's remaining
				// space.
				mContainer.addView(create(TsouConfig.VIEW_OTHER, channels), new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
				break;
			}
		}
	}

	/** Creates a configured part through its (Context, List<ChannelBean>) constructor. */
	private View create(Class<?> viewClass, List<ChannelBean> channels) {
		try {
			// The class needs a public (Context, List) constructor; if it has none, or that
			// constructor throws, the screen fails with an IllegalStateException that names the
			// class.
			return (View) viewClass.getConstructor(Context.class, List.class).newInstance(this, channels);
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + viewClass, e);
		}
	}

	private View adStrip(List<ADBean> ads) {
		View strip = View.inflate(this, R.layout.home_ad, null);
		Gallery gallery = (Gallery) strip.findViewById(R.id.gallery_ad);
		gallery.setAdapter(new BaseF21Adapter<ADBean>(this, ads) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Only newly inflated rows are inflated and resized; reused rows keep their size
				// and only get new data.
				if (convertView == null) {
					convertView = View.inflate(mContext, R.layout.home_ad_item, null);
					UIResizeUtils.setGalleryByNew(convertView, 640, 300);
				}
				ADBean ad = mObject.get(position);
				((XImageView) convertView.findViewById(R.id.iv_ad_pic)).setImageURL(ad.getLogo(), true);
				TextView title = (TextView) convertView.findViewById(R.id.tv_ad_title);
				// The title is still set when hidden, so switching AD_HAS_TITLE needs no other
				// change.
				title.setVisibility(TsouConfig.AD_HAS_TITLE ? View.VISIBLE : View.GONE);
				title.setText(ad.getTitle());
				return convertView;
			}
		});
		return strip;
	}
}
