/*
 * Launch screen: it records screen size and scale ratios in static fields, asks the server in the
 * background whether push is enabled for TsouConfig.APP_CID and stores that in the ispushopen
 * preference, then shows content by config. With splash on, the logo fades in and its end leads to
 * the guide or to skip(); with only the guide on, the guide shows directly; otherwise skip() runs
 * at once. The guide appears only while the isFirst preference is true, and skip() opens the main
 * activity, then finishes this one after a delay.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import luki.base.AppException;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyPreference;
import tsou.lib.util.Utils;

public class AppStart extends Activity {

	/**
	 * Width and height ratios against a 640x960 base; a 1080x1920 screen gives 1.6875 and 2.0.
	 */
	public static double scaleRate_W;
	public static double scaleRate;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Current guide page, kept between 0 and count - 1 by the fling handler.
	 */
	private int index = 0;
	private static int guid_count;
	private LinearLayout guidLayout;
	private ImageView loading;
	private ImageView guid;

	private GestureDetector gd;
	private MyPreference firstSP;
	private int count;
	PackageInfo info;
	/**
	 * Base width and button height for the guide scale; a 720 px wide screen gives scale 1.125 and
	 * btnHeight 888.
	 */
	private int originalW = 640;
	private int originalBtnH = 790;

	/**
	 * Created on the main thread, so messages sent from onPostExecute or the splash timer are
	 * handled there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("BaseActivity", "AppStart");

		// 获取屏幕大小
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		StaticConstant.sWidth = metric.widthPixels; // 屏幕宽度（像素）
		StaticConstant.sHeight = metric.heightPixels; // 屏幕高度（像素）

		// Fills the static screenWidth, screenHeight and scale fields for use by other classes.
		getScreenMatrix();
		firstSP = new MyPreference(this);
		//判断是否开启推送
		if (Utils.isConnect(this)) {
		// Runs only when a connection is present; offline, the stored ispushopen value stays as it
		// was.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					String dataStr = Protocol.getInstance(AppStart.this)
							.getJsonData("Function_Json?cid=" + TsouConfig.APP_CID);

					// A null response or the literal text "null" turns push off.
					if (dataStr!=null&&!dataStr.equals("null")) {
						JSONObject result = new JSONObject(dataStr);
						// getInt throws JSONException when the key is missing; that is caught
						// below and leaves the preference untouched.
						int openpush = result.getInt("openpush");

						if (openpush == 1) {
							firstSP.editor.putBoolean("ispushopen", true)
									.commit();
						} else {
							firstSP.editor.putBoolean("ispushopen",
									false).commit();
						}
					}else {
						firstSP.editor.putBoolean("ispushopen",
								false).commit();
					}

				} catch (AppException e) {
					// A request failure is only logged, so the preference keeps its previous
					// value.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Message msg = new Message();
				handler.sendMessage(msg);
			}

		}.execute();
		}

		try {

			// If this fails, info stays null.
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// init() sets the full-screen layout only on paths that show a view; when neither splash
		// nor guide is enabled, skip() runs without any content view.
		if (TsouConfig.BOOT_NEED_SPLASH) {
			init();
			flash();
		} else {
			if (TsouConfig.BOOT_NEED_GUIDE) {
				init();
				guide();
			} else {
				skip();
			}
		}

	}

	// 获得当前设置下所有数据的屏幕宽度比值和屏幕高度比值
	private void getScreenMatrix() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		double originalWidth = 640;
		double originalHeight = 960;
		scaleRate_W = (screenWidth * 1.0) / originalWidth;
		scaleRate = (screenHeight * 1.0) / originalHeight;
		System.out.println("screenW=" + screenWidth + " screenH=" + screenHeight + " scaleRate_W=" + scaleRate_W
				+ " scaleRate_H=" + scaleRate);
	}

	private void init() {
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 设置layout
		setContentView(R.layout.loading);
		loading = (ImageView) findViewById(R.id.loading);
		guid = (ImageView) findViewById(R.id.guid);
		guidLayout = (LinearLayout) findViewById(R.id.guid_bg);
	}

	// 引导页配置
	private void guide() {

		// 下面进行首次安装程序判断
		final SharedPreferences pre = getSharedPreferences("myfile", MODE_PRIVATE);
		// Defaults to true, so a fresh install shows the guide; only the start button clears it.
		boolean isFirst = pre.getBoolean("isFirst", true);
		if (isFirst) {

			guidLayout.setVisibility(View.VISIBLE);
			guid.setVisibility(View.VISIBLE);

			float scale = StaticConstant.sWidth * 1.0f / originalW;
			int btnHeight = (int) (originalBtnH * scale);

			final ImageView ivStart = (ImageView) findViewById(R.id.ivStart);
			// Hidden until the last guide page is reached.
			ivStart.setVisibility(View.GONE);
			ivStart.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Committed before leaving so the next launch skips the guide.
					pre.edit().putBoolean("isFirst", false).commit();
					skip();
				}
			});

			// GUARD_COLORS is read with the same index, so it needs at least as many entries as
			// GUARD_ARRAY.
			count = TsouRescourse.drawable.GUARD_ARRAY.length;
			index = 0;

			// For cid "2655" the page is set as the view background rather than its image.
			if (HelpClass.isEqual(TsouConfig.APP_CID, "2655"))
				guid.setBackgroundResource(TsouRescourse.drawable.GUARD_ARRAY[index]);
			else
				guid.setImageResource(TsouRescourse.drawable.GUARD_ARRAY[index]);
			guidLayout.setBackgroundColor(getResources().getColor(TsouRescourse.drawable.GUARD_COLORS[index]));
			GestureDetector.SimpleOnGestureListener gdListener = new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					// Returning true on down lets the detector keep tracking the gesture, which
					// onFling needs in order to fire.
					return true;
				}

				@Override
				public void onShowPress(MotionEvent e) {
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					return false;
				}

				@Override
				public void onLongPress(MotionEvent e) {
				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

					// Positive when the finger moves left, which advances to the next page.
					float distance = (e1.getX() - e2.getX());

					// Flings shorter than 10 px change nothing.
					if (Math.abs(distance) > 10) {
						if (distance > 0) {
							index++;
							// Clamps at the last page: with count 2 and index 1, another left
							// swipe gives 2, set back to 1.
							index = index < count ? index : count - 1;
						} else {
							index--;
							index = index >= 0 ? index : 0;
						}
						if (HelpClass.isEqual(TsouConfig.APP_CID, "2655"))
							guid.setBackgroundResource(TsouRescourse.drawable.GUARD_ARRAY[index]);
						else
							guid.setImageResource(TsouRescourse.drawable.GUARD_ARRAY[index]);
						guidLayout.setBackgroundColor(getResources().getColor(TsouRescourse.drawable.GUARD_COLORS[index] ));
						// The start button is the only way forward, and it shows only on the last
						// page.
						if (index == count - 1) {
							ivStart.setVisibility(View.VISIBLE);
						} else {
							ivStart.setVisibility(View.GONE);
						}
					}

					return true;
				}
			};
			gd = new GestureDetector(this, gdListener);
			guidLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// All touches on the guide background go to the gesture detector.
					return gd.onTouchEvent(event);
				}
			});

		} else {
			// Returning users go straight to the main screen.
			skip();
		}
	}

	// 闪屏页配置
	private void flash() {

		Animation.AnimationListener listener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The next step waits for the fade to finish.
				if (TsouConfig.BOOT_NEED_GUIDE) {
					guide();
				} else {
					skip();
				}
			}
		};
		if (TsouConfig.BOOT_HAS_MULTI_SPLASH) {
			loading.setImageResource(R.drawable.loding_multi);
			// Waits 500 ms before starting the frame animation; the timer then fires after
			// BOOT_SPLASH_TIME times BOOT_SPLASH_MULTI_NUM ms.
			loading.postDelayed(new Runnable() {

				@Override
				public void run() {
					// The cast needs loding_multi to be an animation-list drawable, or it throws
					// ClassCastException.
					AnimationDrawable aDrawable = (AnimationDrawable) loading.getDrawable();
					aDrawable.start();

					Timer timer = new Timer();
					TimerTask tt = new TimerTask() {

						@Override
						public void run() {
							handler.sendEmptyMessage(1);
							// Cancelling after the single task ends the timer's thread.
							timer.cancel();
						}
					};
					timer.schedule(tt, TsouConfig.BOOT_SPLASH_TIME * TsouConfig.BOOT_SPLASH_MULTI_NUM);
				}
			}, 500);

		} else {
			// Fades from 10% to full opacity over BOOT_SPLASH_TIME ms.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
			alphaAnimation.setDuration(TsouConfig.BOOT_SPLASH_TIME);
			loading.startAnimation(alphaAnimation);
			// Setting the listener after startAnimation still works, because the animation only
			// begins on the next drawn frame.
			alphaAnimation.setAnimationListener(listener);
		}
	}

	protected void skip() {

		if (TsouConfig.HOME_HAS_BOTTOM_TAB) {// 判断主页 底部tab是否显示
			// Both targets get ExtraTitleBarAble set to false.
			startActivity(new Intent(this, MainTabhostActivity.class).putExtra("ExtraTitleBarAble", false));
		} else {
			startActivity(new Intent(this, MainHomeActivity.class).putExtra("ExtraTitleBarAble", false));
		}

		end();
	}

	private void end() {

		// AppStart finishes 2000 ms after the main activity is started, not at once, so it stays
		// in the back stack until then.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 2000);
	}
}
