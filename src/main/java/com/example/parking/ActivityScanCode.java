/*
 * Opens the camera while the screen is in the foreground and passes every preview frame to a QR
 * reader. The first frame that decodes ends the screen with RESULT_OK and the decoded text in the
 * "scanCode" extra. The camera is opened in onResume and released in onPause, so the camera field
 * is only non-null between the two. Frames without a readable code throw inside decode, and the
 * exception is swallowed, so scanning simply goes on with the next frame. The surface callbacks do
 * nothing.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tools.MyLog;

/**
 * 扫描二维码: 相机预览的每一帧用 zxing 解码, 解出后以 RESULT_OK 返回, 结果在 scanCode 里。
 * scanType: 1 入场, 2 出场, 5 缴费。
 */
public class ActivityScanCode extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code);
		// A missing extra gives 0; any value other than 1 or 2, including 5, shows the ticket
		// prompt.
		int scanType = getIntent().getIntExtra("scanType", 0);
		((TextView) findViewById(R.id.viewfinder_view)).setText(scanType == 1 ? "扫描入口二维码入场"
				: scanType == 2 ? "扫描出口二维码出场" : "扫描停车票上的二维码");
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Any failure here is only logged and the screen stays open without a preview; if open
			// succeeds but a later step throws, camera stays set and onPause still releases it.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			MyLog.b("ActivityScanCode", "camera " + e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared first so that no more frames reach onPreviewFrame for a
			// camera that is about to be released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Clearing the field makes a second onPause do nothing and lets the next onResume open
			// the camera again.
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		try {
			// PlanarYUVLuminanceSource reads the first width*height bytes as luminance, cropped to
			// the whole frame and not mirrored; decode throws when no code is found.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false))));
			// finish leads to onPause, which stops the frames and frees the camera.
			setResult(RESULT_OK, new Intent().putExtra("scanCode", result.getText()));
			finish();
		} catch (Exception e) {
			// no code in this frame yet
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}
}
