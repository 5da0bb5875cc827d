package tsou.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import tsou.jingshanshenghuoquan.R;

/**
 * The QR scanner: shows the camera preview and decodes each preview frame (NV21, whose first
 * width x height bytes are the luminance) until one holds a QR code; its text is then shown and
 * scanning stops. The camera is opened once the preview surface exists and released on pause.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final int REQUEST_CAMERA = 1;

	/** Package-private so the test can hand frames to the camera. */
	Camera mCamera;
	private TextView mResult;
	private boolean mHasSurface;
	private int mPreviewWidth;
	private int mPreviewHeight;
	private final QRCodeReader mReader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		mResult = (TextView) findViewById(R.id.tv_capture_result);
		((SurfaceView) findViewById(R.id.sv_capture_preview)).getHolder().addCallback(this);
		if (Build.VERSION.SDK_INT >= 23 && !hasCameraPermission()) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mHasSurface && hasCameraPermission()) {
			startCamera(((SurfaceView) findViewById(R.id.sv_capture_preview)).getHolder());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (mHasSurface) {
				startCamera(((SurfaceView) findViewById(R.id.sv_capture_preview)).getHolder());
			}
		} else {
			mResult.setText("无法打开相机");
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseCamera();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHasSurface = true;
		if (hasCameraPermission()) {
			startCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
		releaseCamera();
	}

	private boolean hasCameraPermission() {
		return checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	/** Opens the camera, if not open, and starts the preview with this screen as its frame callback. */
	private void startCamera(SurfaceHolder holder) {
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			if (mCamera == null) {
				// No back-facing camera.
				mResult.setText("无法打开相机");
				return;
			}
			mCamera.setPreviewDisplay(holder);
		} catch (IOException | RuntimeException e) {
			releaseCamera();
			mResult.setText("无法打开相机");
			return;
		}
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mPreviewWidth = size.width;
		mPreviewHeight = size.height;
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth, mPreviewHeight, 0, 0,
				mPreviewWidth, mPreviewHeight, false);
		Result result;
		try {
			result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code in this frame (or one that can't be read): keep scanning.
			return;
		} finally {
			mReader.reset();
		}
		camera.setPreviewCallback(null);
		camera.stopPreview();
		mResult.setText(result.getText());
	}
}
