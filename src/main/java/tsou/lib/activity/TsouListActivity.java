/*
 * Takes a ChannelBean extra, picks an adapter class and a loader by the channel's type string, and
 * builds the adapter by reflection before any data arrives. Data loads on a background thread, and
 * then show() runs on the UI thread. adapterClass and load must match: each type takes the same
 * branch in both, and any unmatched type falls to needs.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import f21.tools.F21GetServerData;

import java.util.List;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.widget.XListView;

/**
 * Shows one channel: its items, or its sub-channels for a menu, in the adapter TsouConfig names
 * for the channel's type, laid out by the channel's typeid.
 */
public class TsouListActivity extends Activity {
	/**
	 * Skip.skipToListActivity puts the channel under this key.
	 */
	public static final String EXTRA_CHANNEL = "ExtraChannel";

	private ChannelBean mChannel;
	private TsouAdapter<Object> mAdapter;
	private XListView mList;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		mChannel = (ChannelBean) getIntent().getSerializableExtra(EXTRA_CHANNEL);
		((TextView) findViewById(R.id.tv_list_title)).setText(mChannel.getTitle());
		mList = (XListView) findViewById(R.id.lv_list);
		try {
			// The configured class needs a public (Context) constructor and must be a TsouAdapter;
			// otherwise the screen fails with an IllegalStateException that names the type.
			mAdapter = (TsouAdapter<Object>) adapterClass(mChannel.getType()).getConstructor(Context.class)
					.newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException("no adapter for channel type " + mChannel.getType(), e);
		}
		// Type and typeid are set before any data arrives, so the adapter knows its layout when
		// the first rows draw.
		mAdapter.setType(mChannel.getType());
		mAdapter.setTypeID(mChannel.getTypeid());

		new AsyncTask<Void, Void, List<?>>() {

			@Override
			protected List<?> doInBackground(Void... params) {
				return load(new F21GetServerData(TsouListActivity.this), mChannel);
			}

			@Override
			protected void onPostExecute(List<?> result) {
				show((List<Object>) result);
			}
		}.execute();
	}

	private static Class<?> adapterClass(String type) {
		if (TypeConstant.MENU.equals(type)) {
			return TsouConfig.ADAPTER_LISTCOLUMN;
		} else if (TypeConstant.NEWS.equals(type)) {
			return TsouConfig.ADAPTER_NEWS;
		} else if (TypeConstant.IMAGE.equals(type)) {
			return TsouConfig.ADAPTER_IMAGE;
		} else if (TypeConstant.COMPANY.equals(type)) {
			return TsouConfig.ADAPTER_COMPANY;
		} else if (TypeConstant.GROUP.equals(type)) {
			return TsouConfig.ADAPTER_GROUP;
		}
		// Any type not matched above, including "needs" or null, gets the needs adapter.
		return TsouConfig.ADAPTER_NEEDS;
	}

	/**
	 * Each branch loads by the channel's id, so a menu channel lists its sub-channels.
	 */
	private static List<?> load(F21GetServerData server, ChannelBean channel) {
		String type = channel.getType();
		if (TypeConstant.MENU.equals(type)) {
			return server.getChannelInfos(channel.getId());
		} else if (TypeConstant.NEWS.equals(type)) {
			return server.getNewsListInfos(channel.getId());
		} else if (TypeConstant.IMAGE.equals(type)) {
			return server.getImageInfos(channel.getId());
		} else if (TypeConstant.COMPANY.equals(type)) {
			return server.getCompanyInfos(channel.getId());
		} else if (TypeConstant.GROUP.equals(type)) {
			return server.getProductInfos(channel.getId());
		}
		// Needs still open.
		return server.getNeedsInfos(channel.getId(), "0");
	}

	private void show(List<Object> data) {
		// An empty result shows the empty label, but the adapter is still attached.
		findViewById(R.id.tv_list_empty).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
		mAdapter.setData(data);
		// Cell sizing for 3 per row runs before the adapter is attached; the base TsouAdapter does
		// nothing here.
		mAdapter.calc2(mList, 3);
		mList.setAdapter(mAdapter);
		// The adapter becomes the row-click listener only if it asks to, and the base TsouAdapter
		// always does.
		if (mAdapter.isNeedOnItemClick()) {
			mList.setOnItemClickListener(mAdapter);
		}
	}
}
