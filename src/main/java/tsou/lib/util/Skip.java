/*
 * Turns beans into intents: a channel goes whole, as a Serializable extra, to TsouListActivity,
 * while each content item is reduced to a title, a logo and a text for ContentActivity.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ContentActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;

/** Opens the list and content screens. */
public class Skip {
	private final Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	/** Opens the list of a channel's items, or of its sub-channels for a menu. */
	public void skipToListActivity(ChannelBean bean) {
		mContext.startActivity(new Intent(mContext, TsouListActivity.class).putExtra(TsouListActivity.EXTRA_CHANNEL,
				bean));
	}

	/**
	 * Channels use their description as the body text.
	 */
	public void skipToContentActivity(String type, String typeid, ChannelBean bean) {
		content(bean.getTitle(), bean.getLogo(), bean.getDes());
	}

	public void skipToCompanyContentActivity(String id, String type, String typeid, String title, ImageListBean bean,
			ImageListBean other) {
		content(bean.getTitle(), bean.getLogo(), bean.getDes());
	}

	public void skipToGroupContentActivity(String id, String type, String typeid, String title, ImageListBean bean,
			ImageListBean other) {
		content(bean.getTitle(), bean.getLogo(), bean.getDes());
	}

	public void skipToImageContentActivity(String id, String type, String typeid, String title, ImageListBean bean,
			ImageListBean other) {
		content(bean.getTitle(), bean.getLogo(), bean.getDes());
	}

	public void skipToNeedsContentActivity(String id, String type, String typeid, String title, NeedsBean bean,
			NeedsBean other, String needsType) {
		// Needs items carry no text here, so the content screen shows only title and picture.
		content(bean.getTitle(), bean.getLogo(), "");
	}

	public void skipToNewsContentActivity(String id, String type, String typeid, String title, NewsListBean bean) {
		// Content is used when present, otherwise the description, e.g. content "" with des
		// "Short" shows "Short".
		content(bean.getTitle(), bean.getLogo(),
				HelpClass.isEmpty(bean.getContent()) ? bean.getDes() : bean.getContent());
	}

	/** The content screen shows the item's title, picture and text; the ids and types pick nothing there. */
	private void content(String title, String logo, String text) {
		// These keys must equal those ContentActivity reads; a null or empty logo hides its
		// picture there.
		mContext.startActivity(new Intent(mContext, ContentActivity.class).putExtra("ExtraTitle", title)
				.putExtra("ExtraLogo", logo).putExtra("ExtraText", text));
	}
}
