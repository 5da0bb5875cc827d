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

	/** Told of an answer with code 1, on the UI thread. */
	public interface OnSuccess {
		void success(JSONObject result);
	}

	public Async(Context context) {
		mContext = context;
	}

	/**
	 * Adds goods gid for the logged-in user; the callback, when given, runs after a success.
	 */
	public void taskAddToShoppingCart(String isGroup, String gid, final Runnable callback) {
		request(ServersPort.getInstance().Cart_Add(AppShareData.userId, isGroup, gid), new OnSuccess() {
			@Override
			public void success(JSONObject result) {
				if (callback != null) {
					callback.run();
				}
			}
		});
	}

	/** Sends the request off the UI thread, then shows the server's answer ("msg") in a toast. */
	public void request(final String path, final OnSuccess onSuccess) {
		new AsyncTask<Void, Void, JSONObject>() {

			@Override
			protected JSONObject doInBackground(Void... params) {
				try {
					return new JSONObject(Protocol.getInstance(mContext).getJsonData(path));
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
				if (result.optInt("code") == 1) {
					onSuccess.success(result);
				}
			}
		}.execute();
	}
}
