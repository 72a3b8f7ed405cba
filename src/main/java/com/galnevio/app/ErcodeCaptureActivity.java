/*
 * Runs a QR scan whose decoding stays off the main thread. A one-shot preview callback hands a
 * camera frame to a decode handler on its own thread, and that handler posts success or failure
 * back to mHandler. A failed frame re-arms the one-shot callback, so frames are decoded one at a
 * time; a success beeps and finishes with the text. A chosen picture enters the same decode queue
 * tagged FROM_PICTURE, so its failure shows a toast instead of restarting the preview. The preview
 * starts only once both the camera (opened in onResume) and the surface exist, whichever comes
 * second.
 */
package com.galnevio.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selnotix.R;

import java.io.InputStream;

/**
 * Capture screen of the QR scan: the camera preview under a viewfinder. Preview frames, or a
 * picture chosen with the file button, are decoded with zxing on a worker thread; a code beeps
 * and returns its text under "result" with RESULT_OK. Back returns RESULT_CANCELED.
 */
@SuppressLint("HandlerLeak")
public class ErcodeCaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, OnClickListener {

	private static final int REQUEST_PICTURE = 0x02;
	private static final int REQUEST_CAMERA_PERMISSION = 0x03;
	/**
	 * Each onAutoFocus callback schedules the next request this long after it, so focus repeats
	 * until onPause removes the pending message.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
	/** arg1 of a decode message: 1 for a chosen picture, 0 for a preview frame. */
	private static final int FROM_PICTURE = 1;

	/**
	 * Null while paused, before permission is granted or after open failed; handler messages can
	 * still arrive then, so every use checks it.
	 */
	private Camera mCamera;
	/**
	 * Lets openCamera and surfaceCreated tell which of the two happened last, so exactly that one
	 * starts the preview.
	 */
	private boolean mHasSurface;
	private SurfaceHolder mHolder;
	/**
	 * Bound to the decode thread's looper; it owns the QRCodeReader, so the reader is only touched
	 * on that thread.
	 */
	private Handler mDecodeHandler;

	/** Runs on the main thread: camera requests, results and the return to the caller. */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Focus completion, successful or not, schedules the next run, so this message alone
			// drives the focus loop.
			case R.id.auto_focus:
				if (mCamera != null) {
					try {
						mCamera.autoFocus(new Camera.AutoFocusCallback() {
							@Override
							public void onAutoFocus(boolean success, Camera camera) {
								mHandler.sendEmptyMessageDelayed(R.id.auto_focus, AUTO_FOCUS_INTERVAL_MS);
							}
						});
					} catch (RuntimeException e) {
						// the camera may refuse a focus run while it is busy
					}
				}
				break;
			// The one-shot callback delivers a single frame and then unregisters, so at most one
			// preview frame waits for decoding.
			case R.id.restart_preview:
				if (mCamera != null) {
					mCamera.setOneShotPreviewCallback(ErcodeCaptureActivity.this);
				}
				break;
			case R.id.decode_failed:
				// A picture without a code only shows a toast; a preview frame without one asks
				// for the next frame, which keeps the decode loop going.
				if (msg.arg1 == FROM_PICTURE) {
					Toast.makeText(ErcodeCaptureActivity.this, R.string.ercode_scan_capture_failed, Toast.LENGTH_SHORT).show();
				} else {
					sendEmptyMessage(R.id.restart_preview);
				}
				break;
			case R.id.decode_succeeded:
				playBeep();
				// The decoded text rides in msg.obj into return_scan_result, which casts it back
				// to String.
				obtainMessage(R.id.return_scan_result, msg.obj).sendToTarget();
				break;
			case R.id.return_scan_result:
				Intent intent = new Intent();
				intent.putExtra("result", (String) msg.obj);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ercode_capture_layout);

		mHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		mHolder.addCallback(this);
		findViewById(R.id.ercode_capture_bt_back).setOnClickListener(this);
		findViewById(R.id.ercode_capture_bt_file).setOnClickListener(this);

		// Decoding on this looper thread keeps zxing work off the UI; the thread lives until
		// onDestroy posts quit.
		HandlerThread decodeThread = new HandlerThread("ercode_decode");
		decodeThread.start();
		mDecodeHandler = new Handler(decodeThread.getLooper()) {
			private final QRCodeReader mReader = new QRCodeReader();

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.decode:
					Result result = null;
					try {
						// msg.obj is a PlanarYUVLuminanceSource from a frame or an
						// RGBLuminanceSource from a picture; HybridBinarizer turns either into the
						// bitmap the reader takes.
						result = mReader.decode(new BinaryBitmap(new HybridBinarizer((LuminanceSource) msg.obj)));
					} catch (Exception e) {
						// no code in this frame or picture
					} finally {
						// Runs whether or not decode threw, so no state carries over to the next
						// image.
						mReader.reset();
					}
					if (result != null) {
						mHandler.obtainMessage(R.id.decode_succeeded, result.getText()).sendToTarget();
					} else {
						// arg1 is passed through unchanged so the main handler can choose between
						// a toast and a preview restart.
						mHandler.obtainMessage(R.id.decode_failed, msg.arg1, 0).sendToTarget();
					}
					break;
				case R.id.quit:
					// Quitting the looper ends the decode thread; messages still queued behind
					// quit are dropped.
					Looper.myLooper().quit();
					break;
				default:
					break;
				}
			}
		};

		if (!cameraAllowed()) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
		}
	}

	/** The camera may be used: granted at install before Android 6, else at run time. */
	private boolean cameraAllowed() {
		// The short-circuit keeps devices below API 23 from calling checkSelfPermission, which
		// does not exist there.
		return Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// after the permission request the screen resumes again and opens the camera then
		if (cameraAllowed()) {
			openCamera();
		}
	}

	private void openCamera() {
		try {
			// Camera.open() returns null when there is no back-facing camera and throws when the
			// camera cannot be opened; both paths end with mCamera null.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			// no usable camera: the file button still works
			return;
		}
		// without a surface yet, surfaceCreated starts the preview
		if (mHasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			// A failure here returns before startPreview, so the camera stays open but the preview
			// and the decode loop never start.
			mCamera.setPreviewDisplay(mHolder);
		} catch (Exception e) {
			return;
		}
		// the sensor is landscape; turn the picture upright in portrait
		mCamera.setDisplayOrientation(getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
		mCamera.startPreview();
		// Arms the first one-shot frame, which starts the decode loop.
		mHandler.sendEmptyMessage(R.id.restart_preview);
		// The focus loop runs only when FOCUS_MODE_AUTO is listed.
		if (mCamera.getParameters().getSupportedFocusModes() != null
				&& mCamera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			mHandler.sendEmptyMessage(R.id.auto_focus);
		}
	}

	@Override
	protected void onPause() {
		// Pending focus and restart messages are removed before the release, so none of them
		// reaches the camera afterwards.
		mHandler.removeMessages(R.id.auto_focus);
		mHandler.removeMessages(R.id.restart_preview);
		if (mCamera != null) {
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Quit goes through the decode thread's own queue, so a decode already queued before it
		// still runs.
		mDecodeHandler.sendEmptyMessage(R.id.quit);
		super.onDestroy();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame bytes are laid out at the current preview size. The crop covers the whole
		// frame, and false means the image is not mirrored.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 starts with the full-size luminance plane, which is all the decoder reads
		LuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		// arg1 0 marks a preview frame, so a failed decode restarts the preview.
		mDecodeHandler.obtainMessage(R.id.decode, 0, 0, source).sendToTarget();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHasSurface = true;
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera keeps running here; a later surfaceCreated restarts the preview if the camera
		// is still open.
		mHasSurface = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ercode_capture_bt_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.ercode_capture_bt_file:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent,
					getString(R.string.ercode_scan_capture_choicetitle)), REQUEST_PICTURE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed picture chooser with a URI goes on; a cancelled chooser leaves the
		// preview scan running.
		if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			// decodeStream returns null for data that is not an image; that case, like any thrown
			// error, ends in decode_failed with FROM_PICTURE and a toast.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			bitmap = null;
		}
		if (bitmap == null) {
			mHandler.obtainMessage(R.id.decode_failed, FROM_PICTURE, 0).sendToTarget();
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Holds one int per pixel: a 1000 by 800 picture needs 800000 ints, about 3.2 MB,
		// alongside the bitmap until it is recycled.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		bitmap.recycle();
		// The pixel array, not the recycled bitmap, goes to the decode thread.
		mDecodeHandler.obtainMessage(R.id.decode, FROM_PICTURE, 0,
				new RGBLuminanceSource(width, height, pixels)).sendToTarget();
	}

	private void playBeep() {
		// create returns null when the sound cannot be prepared, and then no beep plays; each
		// player releases itself when playback ends.
		MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}

	/**
	 * Drawn over the preview: a dark mask around the square scan frame, the frame border, a scan
	 * line running down the frame, and the hint under it.
	 */
	public static class ViewfinderView extends View {

		private static final long ANIMATION_DELAY_MS = 30L;
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Drawable mScanLine;
		private final Rect mFrame = new Rect();
		private int mLineTop;

		public ViewfinderView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mScanLine = context.getResources().getDrawable(R.drawable.qrcode_scan_line);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int width = getWidth();
			int height = getHeight();
			// The frame is a centred square three fifths of the shorter side. On a 1080 by 1920
			// view the side is 648 and the frame spans (216, 636) to (864, 1284).
			int side = Math.min(width, height) * 3 / 5;
			mFrame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(getResources().getColor(R.color.viewfinder_mask));
			// The four rectangles cover everything outside the frame without overlapping it, so
			// the frame itself stays unmasked.
			canvas.drawRect(0, 0, width, mFrame.top, mPaint);
			canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
			canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
			canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(2);
			mPaint.setColor(getResources().getColor(R.color.possible_result_points));
			canvas.drawRect(mFrame, mPaint);

			// The 6-pixel line jumps back to the top when it is outside the frame, as on the first
			// draw or after a resize. At 5 pixels per 30 ms, a 648-pixel frame takes about 3.9 s
			// per sweep.
			if (mLineTop < mFrame.top || mLineTop >= mFrame.bottom - 6) {
				mLineTop = mFrame.top;
			}
			mScanLine.setBounds(mFrame.left, mLineTop, mFrame.right, mLineTop + 6);
			mScanLine.draw(canvas);
			mLineTop += 5;

			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(getResources().getString(R.string.ercode_scan_capture_scanning),
					width / 2, mFrame.bottom + mPaint.getTextSize() * 2, mPaint);

			// Each draw asks for another redraw after 30 ms, limited to the frame rectangle where
			// the line moves.
			postInvalidateDelayed(ANIMATION_DELAY_MS, mFrame.left, mFrame.top, mFrame.right, mFrame.bottom);
		}
	}
}
