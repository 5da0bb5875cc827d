package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import luki.base.AppException;

import tsou.lib.base.AppShareData;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/** Requests that change the user's data on the server. */
public class Async {
	private final Context mContext;

	public Async(Context context) {
		mContext = context;
	}

	/**
	 * Adds goods gid for the logged-in user off the UI thread and shows the server's answer; the
	 * callback, when given, runs on the UI thread after a success.
	 */
	public void taskAddToShoppingCart(final String isGroup, final String gid, final Runnable callback) {
		new AsyncTask<Void, Void, JSONObject>() {

			@Override
			protected JSONObject doInBackground(Void... params) {
				try {
					return new JSONObject(Protocol.getInstance(mContext).getJsonData(
							ServersPort.getInstance().Cart_Add(AppShareData.userId, isGroup, gid)));
				} catch (AppException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				if (result == null) {
					ToastShow.getInstance(mContext).show("网络连接失败，请稍后再试");
					return;
				}
				ToastShow.getInstance(mContext).show(result.optString("msg"));
				if (result.optInt("code") == 1 && callback != null) {
					callback.run();
				}
			}
		}.execute();
	}
}
