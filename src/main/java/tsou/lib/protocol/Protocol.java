package tsou.lib.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import luki.base.AppException;

import tsou.lib.config.TsouConfig;

/** Reads the server: an HTTP GET of TsouConfig.SERVER_URL + path. */
public class Protocol {
	private static Protocol instance;

	private Protocol() {
	}

	public static synchronized Protocol getInstance(Context context) {
		if (instance == null) {
			instance = new Protocol();
		}
		return instance;
	}

	/** Returns the body of the answer; a failed connection or an HTTP error is an AppException. */
	public String getJsonData(String path) throws AppException {
		try {
			return new String(get(resolve(path)), "UTF-8");
		} catch (IOException e) {
			throw new AppException(e);
		}
	}

	/** A path or name without a scheme is taken as relative to the server's address. */
	public static String resolve(String path) {
		return path.contains("://") ? path : TsouConfig.SERVER_URL + path;
	}

	public static byte[] get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(ascii(url)).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/** Percent-encodes the characters outside ASCII, such as a Chinese area name, as UTF-8. */
	private static String ascii(String url) throws IOException {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
			String c = url.substring(i, url.offsetByCodePoints(i, 1));
			out.append(c.charAt(0) < 0x80 ? c : URLEncoder.encode(c, "UTF-8"));
		}
		return out.toString();
	}
}
