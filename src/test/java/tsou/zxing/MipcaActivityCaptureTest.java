/*
 * Tests the QR scanner screen under Robolectric with a shadowed back camera. setUp grants camera
 * permission, registers the camera, opens the activity, and fires surfaceCreated on the preview's
 * holder so that previewing has started. Each test builds NV21 frames, feeds them through the
 * shadow camera's preview callback, and checks the result text and whether previewing stopped.
 */
package tsou.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import tsou.jingshanshenghuoquan.R;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

	private MipcaActivityCapture mActivity;
	private TextView mResult;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Permission and camera info are both set before the activity is built, so they are in
		// place when it starts.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers camera id 0 as back-facing.
		ShadowCamera.addCameraInfo(0, info);

		// Opened as the home title bar's scan button does.
		Intent intent = new Intent(app, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Extra", true);
		mActivity = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
		mResult = (TextView) mActivity.findViewById(R.id.tv_capture_result);

		// The device creates the preview surface.
		SurfaceView preview = (SurfaceView) mActivity.findViewById(R.id.sv_capture_preview);
		// The callback list is copied before the loop, so a callback that adds or removes
		// callbacks during surfaceCreated cannot disturb the iteration.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// mCamera is read straight from the activity's field; previewing must be running before
		// any test feeds frames.
		assertTrue(shadowOf(mActivity.mCamera).isPreviewing());
	}

	/** An NV21 frame of the camera's preview size: white, with a QR code of text at (40, 40) if text is not null. */
	private byte[] frame(String text) throws Exception {
		Camera.Size size = mActivity.mCamera.getParameters().getPreviewSize();
		// An NV21 frame is a full-size Y plane followed by an interleaved VU plane of half that
		// size, so it takes width*height*3/2 bytes. For example, 640x480 gives 307200 + 153600 =
		// 460800.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// Luma 255 makes every pixel white, and chroma 128 is neutral, so the frame has no colour.
		Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
		Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
		if (text != null) {
			// The 300x300 code is drawn at offset (40, 40), so the preview size must be at least
			// 340 pixels in each direction for it to fit.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// Dark modules set luma to 0, black; only the Y plane is written and the
						// chroma stays neutral.
						nv21[(40 + y) * size.width + 40 + x] = 0;
					}
				}
			}
		}
		return nv21;
	}

	@Test
	public void decodesQrCodeInPreviewFrameAndStops() throws Exception {
		ShadowCamera camera = shadowOf(mActivity.mCamera);
		camera.invokePreviewCallback(frame("http://example.com/shop?id=42"));

		assertEquals("http://example.com/shop?id=42", mResult.getText().toString());
		// A successful decode stops previewing, and a later frame must leave the first result
		// unchanged.
		assertFalse(camera.isPreviewing());
		camera.invokePreviewCallback(frame("another"));
		assertEquals("http://example.com/shop?id=42", mResult.getText().toString());
	}

	@Test
	public void frameWithoutCodeKeepsScanning() throws Exception {
		ShadowCamera camera = shadowOf(mActivity.mCamera);
		String before = mResult.getText().toString();
		// A blank frame leaves the text as it was and previewing running; the next frame with a
		// code is then decoded, so a failed frame does not end scanning.
		camera.invokePreviewCallback(frame(null));

		assertEquals(before, mResult.getText().toString());
		assertTrue(camera.isPreviewing());
		camera.invokePreviewCallback(frame("tel:0724-1234567"));
		assertEquals("tel:0724-1234567", mResult.getText().toString());
	}
}
