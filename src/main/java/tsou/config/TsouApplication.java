package tsou.config;

import android.app.Application;

/** Applies this app's settings and resources before any screen starts. */
public class TsouApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.initConfig();
		AppResource.initRescouse();
	}
}
