package tsou.lib.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import tsou.lib.config.TsouConfig;

/** The home screen with bottom tabs: a tab for each TAB_BOTTOM_TYPE entry that has a screen. */
public class MainTabhostActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost host = getTabHost();
		for (TsouConfig.BottomType type : TsouConfig.TAB_BOTTOM_TYPE) {
			if (type == TsouConfig.BottomType.HOME) {
				host.addTab(host.newTabSpec(type.name()).setIndicator("首页")
						.setContent(new Intent(this, MainHomeActivity.class)));
			}
		}
	}
}
