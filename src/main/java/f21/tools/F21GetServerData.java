/*
 * Fetches lists from the server and turns them into typed beans. Each public method builds a URL
 * from ServersPort, appends the area from AppShareData, fetches the JSON text through Protocol and
 * parses it with Gson into a new list. It returns that list, which is empty when nothing could be
 * loaded. Most methods skip parsing when the response is null, empty or "[]". The product and
 * company methods instead wrap parsing in a catch-all that logs the exception.
 */
package f21.tools;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.lib.base.AppShareData;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/**
 * 获取数据
 */
public class F21GetServerData
{

	/**
	 * Used only to obtain the Protocol instance for each request.
	 */
	private Context mContext;

	public F21GetServerData(Context context)
	{
		mContext = context;
	}

	/**
	 * 获取广告
	 */
	public List<ADBean> getADInfos()
	{
		List<ADBean> newlist = new ArrayList<ADBean>();
		try
		{
			String urlstart = ServersPort.getInstance().Adv_List();
			// Every request carries the current area, read from the shared static at call time, so
			// changing it affects the next call.
			String url = urlstart + "&area=" + AppShareData.area;
			String data = Protocol.getInstance(mContext).getJsonData(url);
			// For example, a response of "[]" logs the failure and returns the empty list without
			// calling Gson.
			if (data == null || "".equals(data) || "[]".equals(data))
			{
				Log.i("BaseActivity", "网络获取数据失败");
			} else
			{
				// The anonymous TypeToken subclass keeps the full generic type, which a plain
				// class literal loses to erasure; Gson needs it to build ADBean elements rather
				// than maps.
				Type listType = new TypeToken<ArrayList<ADBean>>()
				{
				}.getType();
				Gson gson = new Gson();
				newlist.clear();
				newlist.addAll(gson.<List<ADBean>> fromJson(data, listType));
			}
		} catch (AppException e)
		{
			e.printStackTrace();
		}

		return newlist;

	}

	/**
	 * 获取产品信息
	 * 
	 * @param pro_id
	 */
	public List<ImageListBean> getProductInfos(String pro_id)
	{
		List<ImageListBean> newlist = new ArrayList<ImageListBean>();
		try
		{
			String urlstart = ServersPort.getInstance().Pro_List(pro_id);
			String url = urlstart + "&area=" + AppShareData.area;
			String data = Protocol.getInstance(mContext).getJsonData(url);
			// No emptiness check here: any exception from parsing or adding, including malformed
			// JSON, is logged and leaves the list empty.
			try
			{

				Type listType = new TypeToken<ArrayList<ImageListBean>>()
				{
				}.getType();
				Gson gson = new Gson();
				newlist.clear();
				newlist.addAll(gson.<List<ImageListBean>> fromJson(data, listType));

			} catch (Exception e)
			{
				// Logs the exception and falls through to return the list as it stands.
				Log.i("BaseActivity", "网络获取数据失败 + " + e);
			}

		} catch (AppException e)
		{
			e.printStackTrace();
		}
		return newlist;

	}

	/**
	 * 获取新闻列表信息
	 * 
	 * @param nclass_id
	 */
	public List<NewsListBean> getNewsListInfos(String nclass_id)
	{
		List<NewsListBean> newlist = new ArrayList<NewsListBean>();
		try
		{
			String urlstart = ServersPort.getInstance().News_List(nclass_id);
			String url = urlstart + "&area=" + AppShareData.area;
			String data = Protocol.getInstance(mContext).getJsonData(url);
			// Same flow as getADInfos; a null, empty or "[]" response returns an empty list.
			if (data == null || "".equals(data) || "[]".equals(data))
			{
				Log.i("BaseActivity", "网络获取数据失败");
			} else
			{
				Type listType = new TypeToken<ArrayList<NewsListBean>>()
				{
				}.getType();
				Gson gson = new Gson();
				newlist.clear();
				newlist.addAll(gson.<List<NewsListBean>> fromJson(data, listType));
			}
		} catch (AppException e)
		{
			e.printStackTrace();
		}
		return newlist;

	}

	/**
	 * 获取企业信息列表信息
	 * 
	 * @param company_id
	 */
	public List<ImageListBean> getCompanyInfos(String company_id)
	{
		List<ImageListBean> newlist = new ArrayList<ImageListBean>();
		try
		{
			// Same flow as getProductInfos, built on the company list URL, with the catch-all
			// around parsing.
			String urlstart = ServersPort.getInstance().Company_List(company_id);
			String url = urlstart + "&area=" + AppShareData.area;
			String data = Protocol.getInstance(mContext).getJsonData(url);
			try
			{

				Type listType = new TypeToken<ArrayList<ImageListBean>>()
				{
				}.getType();
				Gson gson = new Gson();
				newlist.clear();
				newlist.addAll(gson.<List<ImageListBean>> fromJson(data, listType));

			} catch (Exception e)
			{
				Log.i("BaseActivity", "网络获取数据失败 + " + e);
			}

		} catch (AppException e)
		{
			e.printStackTrace();
		}
		return newlist;

	}

	/**
	 * 获取图片列表信息
	 * 
	 * @param nclass_id
	 */
	public List<ImageListBean> getImageInfos(String nclass_id)
	{
		List<ImageListBean> newlist = new ArrayList<ImageListBean>();
		try
		{
			// Uses the same News_List URL as getNewsListInfos but parses the response into
			// ImageListBean elements.
			String urlstart = ServersPort.getInstance().News_List(nclass_id);
			String url = urlstart + "&area=" + AppShareData.area;
			String data = Protocol.getInstance(mContext).getJsonData(url);
			if (data == null || "".equals(data) || "[]".equals(data))
			{
				Log.i("BaseActivity", "网络获取数据失败");
			} else
			{
				Type listType = new TypeToken<ArrayList<ImageListBean>>()
				{
				}.getType();
				Gson gson = new Gson();
				newlist.clear();
				newlist.addAll(gson.<List<ImageListBean>> fromJson(data, listType));
			}
		} catch (AppException e)
		{
			e.printStackTrace();
		}

		return newlist;
	}

	/**
	 * 获取展示列表信息
	 * 
	 * @param type
	 */
	public List<ShowBean> getShowInfos(String type)
	{
		List<ShowBean> showlist = new ArrayList<ShowBean>();
		try
		{
			// The type argument is passed straight to Show_List to build the URL.
			String urlstart = ServersPort.getInstance().Show_List(type);
			String url = urlstart + "&area=" + AppShareData.area;
			String data = Protocol.getInstance(mContext).getJsonData(url);
			if (data == null || "".equals(data) || "[]".equals(data))
			{
				Log.i("BaseActivity", "网络获取数据失败");
			} else
			{
				Type listType = new TypeToken<ArrayList<ShowBean>>()
				{
				}.getType();
				Gson gson = new Gson();
				showlist.clear();
				showlist.addAll(gson.<List<ShowBean>> fromJson(data, listType));
			}
		} catch (AppException e)
		{
			e.printStackTrace();
		}
		return showlist;
	}

	/**
	 * 需求信息
	 */
	public List<NeedsBean> getNeedsInfos(String type, String isend)
	{
		List<NeedsBean> needslist = new ArrayList<NeedsBean>();
		try
		{
			// Both arguments go to Needs_List to build the URL; the result is parsed into
			// NeedsBean elements.
			String urlstart = ServersPort.getInstance().Needs_List(type, isend);
			String url = urlstart + "&area=" + AppShareData.area;
			String data = Protocol.getInstance(mContext).getJsonData(url);
			if (data == null || "".equals(data) || "[]".equals(data))
			{
				Log.i("BaseActivity", "网络获取数据失败");
			} else
			{
				Type listType = new TypeToken<ArrayList<NeedsBean>>()
				{
				}.getType();
				Gson gson = new Gson();
				needslist.clear();
				needslist.addAll(gson.<List<NeedsBean>> fromJson(data, listType));
			}
		} catch (AppException e)
		{
			e.printStackTrace();
		}
		return needslist;
	}

	/**
	 * 获取子栏目，"0"为首页栏目
	 * 
	 * @param id
	 */
	public List<ChannelBean> getChannelInfos(String id)
	{
		List<ChannelBean> channellist = new ArrayList<ChannelBean>();
		try
		{
			// Builds the URL in one step with the same area suffix as the other methods.
			String url = ServersPort.getInstance().Channel_List(id) + "&area=" + AppShareData.area;
			String data = Protocol.getInstance(mContext).getJsonData(url);
			if (data == null || "".equals(data) || "[]".equals(data))
			{
				Log.i("BaseActivity", "网络获取数据失败");
			} else
			{
				Type listType = new TypeToken<ArrayList<ChannelBean>>()
				{
				}.getType();
				// Adds into the freshly created list, so the result holds only this response's
				// channels.
				channellist.addAll(new Gson().<List<ChannelBean>> fromJson(data, listType));
			}
		} catch (AppException e)
		{
			e.printStackTrace();
		}
		return channellist;
	}

}
