/*
 * The camera is opened in onResume and released in onPause, while the preview surface arrives on
 * its own through the SurfaceHolder callbacks. startPreview is called from both places and starts
 * only once the camera and the holder are both present. Every preview frame is decoded in the
 * callback, and the first one that yields a QR code ends the activity with its result.
 */
package com.galverix.merchant.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galverix.merchant.R;
import com.galverix.merchant.support.util.ToastUtility;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫：shows the camera's preview and decodes its frames until a QR code reads, then returns
 * RESULT_OK with the text as "codedContent" and the frame as "codedBitmap".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private final QRCodeReader reader = new QRCodeReader();
	private Camera camera;
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open with no argument opens the first back-facing camera. A RuntimeException,
			// such as when the camera is in use, ends the screen with a toast.
			camera = Camera.open();
		} catch (RuntimeException e) {
			ToastUtility.showShort(this, "无法打开相机");
			finish();
			return;
		}
		camera.setPreviewCallback(this);
		startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no frame arrives for a
			// released camera. Nulling camera keeps startPreview idle until the next onResume.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Clearing holder keeps startPreview from using a surface that has been destroyed.
		holder = null;
	}

	private void startPreview() {
		if (camera != null && holder != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A preview frame is NV21, whose first width x height bytes are the luminance that zxing reads.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The full frame is passed as the crop rectangle, without mirroring, so the whole image is
		// searched.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			Intent intent = new Intent();
			intent.putExtra("codedContent", result.getText());
			// renderThumbnail downsamples the luminance by 2 in each direction, so a 640x480 frame
			// yields a 320x240 grey bitmap.
			intent.putExtra("codedBitmap", Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// No code in this frame; the next frame is tried.
		}
	}
}
