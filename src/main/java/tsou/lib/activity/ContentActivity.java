/*
 * Reads three string extras from its intent and fills a title, an HTML-rendered body and a remote
 * picture.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/** Shows one item: its title, its picture (none for "0.gif") and its text, which may be HTML. */
public class ContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		((TextView) findViewById(R.id.tv_content_title)).setText(getIntent().getStringExtra("ExtraTitle"));
		String text = getIntent().getStringExtra("ExtraText");
		((TextView) findViewById(R.id.tv_content_text)).setText(Html.fromHtml(text == null ? "" : text));
		String logo = getIntent().getStringExtra("ExtraLogo");
		XImageView pic = (XImageView) findViewById(R.id.iv_content_pic);
		// A null or empty logo, or "0.gif", sets the picture to GONE, so it takes no space in the
		// layout.
		if (HelpClass.isEmpty(logo) || "0.gif".equals(logo)) {
			pic.setVisibility(View.GONE);
		} else {
			pic.setImageURL(logo);
		}
	}
}
