package tsou.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import luki.base.AppException;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.protocol.Protocol;

public class WeatherUtil {

	public interface CallBack {
		void back(WeatherJsonBean bean);
	}

	/**
	 * Fetches the weather of AppShareData.area off the UI thread and hands it to the callback on
	 * the UI thread; a failed request or an empty answer calls nothing.
	 */
	public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {
		new AsyncTask<Void, Void, WeatherJsonBean>() {

			@Override
			protected WeatherJsonBean doInBackground(Void... params) {
				try {
					String data = Protocol.getInstance(context).getJsonData(
							ServersPort.getInstance().Weather() + "&area=" + AppShareData.area);
					return new Gson().fromJson(data, WeatherJsonBean.class);
				} catch (AppException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(WeatherJsonBean bean) {
				if (bean != null && bean.getWeather0() != null && bean.getCity() != null) {
					callBack.back(bean);
				}
			}
		}.execute();
	}
}
