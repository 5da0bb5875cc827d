package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import tsou.lib.protocol.Protocol;

/**
 * An ImageView that downloads its picture off the UI thread and shows it as its image or its
 * background. A name without a scheme is taken as relative to the server's address.
 */
public class XImageView extends ImageView {
	/** The last address asked for; an older download that finishes later is dropped. */
	private String mUrl;

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		load(url, false, 1);
	}

	/** With fill true the picture is stretched over the whole view. */
	public void setImageURL(String url, boolean fill) {
		if (fill) {
			setScaleType(ScaleType.FIT_XY);
		}
		load(url, false, 1);
	}

	/** Shows the picture at an eighth of its size, as a thumbnail. */
	public void setImageURL8(String url) {
		load(url, false, 8);
	}

	public void setBackgroundURL(String url) {
		load(url, true, 1);
	}

	/** Shows a blog (needs) picture as the background. */
	public void setBlogBackgroundURL(String url) {
		load(url, true, 1);
	}

	private void load(final String url, final boolean background, final int sampleSize) {
		mUrl = url;
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					byte[] data = Protocol.get(Protocol.resolve(url));
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = sampleSize;
					return BitmapFactory.decodeByteArray(data, 0, data.length, options);
				} catch (IOException e) {
					return null;
				} catch (RuntimeException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap == null || !url.equals(mUrl)) {
					return;
				}
				if (background) {
					setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
				} else {
					setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
