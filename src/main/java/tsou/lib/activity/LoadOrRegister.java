/*
 * Collects a name and password, builds a Login or Register path from whichever button was pressed,
 * and sends it through Async, which toasts the server's message. On an answer with code 1 the
 * returned userid becomes the app-wide user id.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import tsou.jingshanshenghuoquan.R;
import tsou.lib.base.AppShareData;
import tsou.lib.common.Async;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * Logs in, or registers, with a name and password. Extras: "Extra", the task after success
 * (TASK_FINISH closes this screen); "ExtraHasBack", whether a back button shows.
 */
public class LoadOrRegister extends Activity implements View.OnClickListener {
	public static final int TASK_FINISH = 1;

	private EditText mName;
	private EditText mPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mName = (EditText) findViewById(R.id.et_login_name);
		mPwd = (EditText) findViewById(R.id.et_login_pwd);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		View back = findViewById(R.id.btn_login_back);
		// With the extra absent the back button is hidden.
		back.setVisibility(getIntent().getBooleanExtra("ExtraHasBack", false) ? View.VISIBLE : View.GONE);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen; every other click is either login or register.
		if (v.getId() == R.id.btn_login_back) {
			finish();
			return;
		}
		// The name is trimmed but the password is not, so spaces in a password count.
		String name = mName.getText().toString().trim();
		String pwd = mPwd.getText().toString();
		if (HelpClass.isEmpty(name) || HelpClass.isEmpty(pwd)) {
			ToastShow.getInstance(this).show("用户名和密码不能为空");
			return;
		}
		try {
			// Both values are URL-encoded, so a '&' or '=' in them cannot split the query string.
			request(ServersPort.getInstance().User(v.getId() == R.id.btn_login ? "Login" : "Register",
					URLEncoder.encode(name, "UTF-8"), URLEncoder.encode(pwd, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			// Every Java runtime supports UTF-8, so this branch is not reached in practice.
			throw new IllegalStateException(e);
		}
	}

	private void request(String path) {
		new Async(this).request(path, new Async.OnSuccess() {
			@Override
			public void success(JSONObject result) {
				AppShareData.userId = result.optString("userid");
				// Any other value, including a missing extra (0), keeps the screen open after a
				// successful login.
				if (getIntent().getIntExtra("Extra", 0) == TASK_FINISH) {
					finish();
				}
			}
		});
	}
}
