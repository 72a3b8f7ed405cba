/*
 * Robolectric tests that drive the QR scan flow: the scan result screen starts the capture screen,
 * camera frames or a picked picture are decoded, and the result travels back. A shadow of the
 * camera records the camera the capture screen opens, so tests can push preview frames into it.
 * startCapture builds the screen and reports its preview surface as created. idle lets the decode
 * thread run and then drains the main looper. returnTo hands a finished capture screen's result to
 * the scan screen. frame and picture draw test input with ZXing's QRCodeWriter, and a null text
 * gives an image with no code.
 */
package com.galnevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selnotix.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the QR scan, from the scan result screen through the capture screen and back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ErcodeCaptureActivityTest.ShadowOpenedCamera.class)
public class ErcodeCaptureActivityTest {

	/** Robolectric's camera, keeping the one the capture screen opened. */
	@Implements(Camera.class)
	public static class ShadowOpenedCamera extends ShadowCamera {
		/**
		 * Static, so it outlives the activity. It holds the camera from the latest open call, and
		 * each startCapture replaces it.
		 */
		static Camera opened;

		@Implementation
		protected static Camera open() {
			// Delegates to Robolectric's own open and keeps the returned camera in opened before
			// handing it to the caller.
			return opened = ShadowCamera.open();
		}
	}

	/**
	 * Gives picture a fresh folder for each test, so its PNG files do not collect between runs.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void grantCamera() {
		// Runs before any activity is built, so the capture screen already holds the camera
		// permission when it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	@Test
	public void scanReturnsUrlsAndShowsText() throws Exception {
		// a url goes straight back to the caller
		ErcodeScanResultActivity scan = Robolectric.setupActivity(ErcodeScanResultActivity.class);
		// The scan screen launches the capture screen for a result as soon as it is set up; this
		// reads that pending launch.
		Intent started = shadowOf(scan).getNextStartedActivityForResult().intent;
		assertEquals(ErcodeCaptureActivity.class.getName(), started.getComponent().getClassName());
		ErcodeCaptureActivity capture = startCapture(started);
		// Read after startCapture, because opened only holds the camera once the capture screen
		// has opened it.
		Camera camera = ShadowOpenedCamera.opened;
		// a frame with no code keeps the camera scanning: after it, a code in the next frame is read
		camera.setOneShotPreviewCallback(null);
		// Clearing the callback and then feeding a blank frame straight to the screen means the
		// loop below reaches the screen only if it registers a preview callback again after the
		// failed decode.
		capture.onPreviewFrame(frame(camera, null), camera);
		// Up to 200 rounds of about 20 ms each plus a new frame; the loop stops as soon as a
		// decoded URL makes the screen finish.
		for (int i = 0; i < 200 && !capture.isFinishing(); i++) {
			idle();
			shadowOf(camera).invokePreviewCallback(frame(camera, "http://www.example.org/qr"));
		}
		// A URL result makes the scan screen finish at once, passing the text on in its own result
		// extra.
		returnTo(scan, capture);
		assertTrue(scan.isFinishing());
		assertEquals("http://www.example.org/qr", shadowOf(scan).getResultIntent().getStringExtra("result"));

		// text shows on the panel: copy, then search hands it back
		scan = Robolectric.setupActivity(ErcodeScanResultActivity.class);
		// Another capture screen opens another camera, so opened now points at the new one.
		capture = startCapture(shadowOf(scan).getNextStartedActivityForResult().intent);
		shadowOf(ShadowOpenedCamera.opened).invokePreviewCallback(frame(ShadowOpenedCamera.opened, "plain words"));
		returnTo(scan, capture);
		// Plain text keeps the scan screen open and shows it on the result panel instead of
		// returning it.
		assertFalse(scan.isFinishing());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.ercode_scan_result).getVisibility());
		TextView result = scan.findViewById(R.id.ercode_scanresult_tv_result);
		assertEquals("plain words", result.getText().toString());
		// The long press opens a popup with copy and search buttons; the test keeps it so that
		// search can still be pressed after redo.
		result.performLongClick();
		PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		choice.getContentView().findViewById(R.id.ercode_scanresult_bt_copy).performClick();
		ClipboardManager clip = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("plain words", clip.getPrimaryClip().getItemAt(0).getText().toString());
		// redo opens the capture screen again
		scan.findViewById(R.id.ercode_scanresult_bt_redo).performClick();
		// getNextStartedActivityForResult consumes the launch, so this check only passes because
		// redo started a new capture screen.
		assertEquals(ErcodeCaptureActivity.class.getName(),
				shadowOf(scan).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Search uses the popup kept from before redo and returns the shown text as the scan
		// screen's result.
		choice.getContentView().findViewById(R.id.ercode_scanresult_bt_search).performClick();
		assertEquals("plain words", shadowOf(scan).getResultIntent().getStringExtra("result"));

		// back on the capture screen cancels
		capture = startCapture(new Intent(scan, ErcodeCaptureActivity.class));
		// Back ends the capture with RESULT_CANCELED and no decoded text.
		capture.findViewById(R.id.ercode_capture_bt_back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
	}

	@Test
	public void fileButtonDecodesAChosenPicture() throws Exception {
		// An empty intent is enough here, because this test reads the capture screen's own result
		// and not a caller's.
		ErcodeCaptureActivity capture = startCapture(new Intent());
		capture.findViewById(R.id.ercode_capture_bt_file).performClick();
		// The file button starts a chooser; the real GET_CONTENT request travels inside it as
		// EXTRA_INTENT.
		ShadowActivity.IntentForResult chooser = shadowOf(capture).getNextStartedActivityForResult();
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// a picture without a code: a message, still scanning
		File blank = picture(null);
		// The result is keyed to the chooser intent, the launch that was actually started; the
		// data is a file URI of the blank picture.
		shadowOf(capture).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
		String failed = capture.getString(R.string.ercode_scan_capture_failed);
		// Decoding runs off the main thread, so the test polls until the failure toast appears.
		for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
			idle();
		}
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		// A picture with no code only shows a toast; the screen keeps running and can take another
		// picture.
		assertFalse(capture.isFinishing());

		File png = picture("picked from a file");
		shadowOf(capture).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// A readable picture makes the screen finish, with RESULT_OK and the text in the "result"
		// extra.
		for (int i = 0; i < 200 && !capture.isFinishing(); i++) {
			idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("picked from a file", shadowOf(capture).getResultIntent().getStringExtra("result"));
	}

	/** The capture screen with its preview surface ready, as the platform reports it. */
	private static ErcodeCaptureActivity startCapture(Intent intent) {
		// setup() runs create, start and resume. After that, only the surface callbacks are still
		// needed before the camera preview can start.
		ErcodeCaptureActivity capture = Robolectric.buildActivity(ErcodeCaptureActivity.class, intent).setup().get();
		SurfaceView preview = capture.findViewById(R.id.preview_view);
		// Calls surfaceCreated on every callback registered on the fake holder, as the platform
		// would once the surface exists.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// Runs whatever the callbacks posted, so that the preview has started by the time of the
		// assertion below.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(ShadowOpenedCamera.opened).isPreviewing());
		return capture;
	}

	/** Hands the capture screen's result, once it finished, to the screen that started it. */
	private static void returnTo(ErcodeScanResultActivity scan, ErcodeCaptureActivity capture) throws Exception {
		// Same bounded wait as in the tests, about 200 rounds, since the decode finishes on
		// another thread.
		for (int i = 0; i < 200 && !capture.isFinishing(); i++) {
			idle();
		}
		assertTrue(capture.isFinishing());
		// The intent names the capture screen, matching the launch the scan screen started, so
		// Robolectric can find that pending request.
		shadowOf(scan).receiveResult(new Intent(scan, ErcodeCaptureActivity.class),
				shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	/** Lets the decode thread work, then runs what it posted to the main thread. */
	private static void idle() throws InterruptedException {
		// The real sleep gives the decode thread time; idleFor then moves the paused main looper's
		// clock forward and runs what is due.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** An NV21 preview frame of the camera's size: white, with the QR code of text (if any) in it. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a full-size luma plane followed by a half-size interleaved chroma plane; a
		// 640x480 preview gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// Luma 0xff makes every pixel white, and chroma 0x80 is the neutral value, so the frame
		// has no colour.
		Arrays.fill(nv21, 0, size.width * size.height, (byte) 0xff);
		Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 0x80);
		if (text != null) {
			// The code takes three quarters of the shorter side and is centred. For 640x480 the
			// side is 360, with offsets of 140 across and 60 down.
			int side = Math.min(size.width, size.height) * 3 / 4;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (code.get(x, y)) {
						// Only dark modules are written, as luma 0 in the Y plane; the chroma
						// stays neutral.
						nv21[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = 0;
					}
				}
			}
		}
		return nv21;
	}

	/** A PNG file, white, with the QR code of text (if any). */
	private File picture(String text) throws Exception {
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		// A null text still encodes "x", so the same loop runs, but the condition below paints
		// every pixel white.
		BitMatrix code = new QRCodeWriter().encode(text == null ? "x" : text, BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				image.setRGB(x, y, text != null && code.get(x, y) ? 0x000000 : 0xffffff);
			}
		}
		// newFile creates a file with a unique name in the rule's temporary folder, so the picture
		// files of one test do not overwrite each other.
		File file = tmp.newFile();
		ImageIO.write(image, "png", file);
		return file;
	}
}
