/*
 * Tests sharing from the main window: the share choice dialog, the logins that keep tokens through
 * AccessTokenKeeper, the edit screen, and the share SDK classes whose static last-call fields show
 * what was sent. setUp nulls the Controller's preferences and graffiti-share flag and every
 * last-call field, mounts storage and keeps a settled main window in mMain, so no test reads
 * another's call. shareChoice opens the dialog, titles reads its entries in order, and choose
 * clicks the entry with a given title. editAndSend drives the edit screen the main window started
 * for result and hands the result back to mMain.
 */
package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selnotix.controllers.Controller;
import com.selnotix.oauth.AccessTokenKeeper;
import com.selnotix.oauth.EditShareContentActivity;
import com.selnotix.oauth.sina.SinaWeibo;
import com.selnotix.oauth.sina.SinaWeiboActivity;
import com.selnotix.oauth.tencentweibo.Authorize;
import com.selnotix.utils.CommonUtil;
import com.selnotix.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.weibo.sdk.android.api.StatusesAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Issue 13: sharing from the main window and the share accounts, ending in the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends LocalServerTestBase {
	/**
	 * The page loaded into the main window; the tests look for it in the clipboard, share texts
	 * and SDK parameters.
	 */
	private static final String PAGE = "http://127.0.0.1/page.html";
	private MainActivity mMain;

	@Before
	public void setUp() throws InterruptedException {
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		Controller.getInstance().setShareGraffiti(false);
		StatusesAPI.lastStatus = null;
		WeiboAPI.lastContent = null;
		Tencent.lastQzoneParams = null;
		QQShare.lastParams = null;
		WXAPIFactory.lastReq = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mMain = settledMain().get();
	}

	private static void idle() {
		// Runs queued main-looper tasks so dialogs and results posted by handlers exist before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Registering the package makes the app see it as installed, which changes what the share
	 * dialog and the logins offer.
	 */
	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(mMain.getPackageManager()).installPackage(info);
	}

	private Dialog shareChoice() {
		// The latest dialog after this call is taken as the share choice.
		mMain.resMenuShare();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static List<String> titles(Dialog dialog) {
		GridView grid = (GridView) dialog.findViewById(R.id.dialog_share_choice_gridview);
		List<String> titles = new ArrayList<String>();
		// getView with no recycled view builds each item fresh, so titles come back in adapter
		// order.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.share_choice_item_title)).getText().toString());
		}
		return titles;
	}

	private void choose(Dialog dialog, int titleRes) {
		GridView grid = (GridView) dialog.findViewById(R.id.dialog_share_choice_gridview);
		// The title must be listed; the click goes to the item's icon, not the whole cell.
		int pos = titles(dialog).indexOf(mMain.getString(titleRes));
		grid.getAdapter().getView(pos, null, grid).findViewById(R.id.share_choice_item_icon).performClick();
		// Choosing a way closes the dialog.
		assertFalse(dialog.isShowing());
		idle();
	}

	/** The edit screen the main window opened: types text, picks the picture, sends, and hands back the result. */
	private void editAndSend(String text) {
		// The next activity started for result must be the edit screen, as the intent is reused to
		// build it.
		IntentForResult edit = shadowOf(mMain).getNextStartedActivityForResult();
		EditShareContentActivity screen = Robolectric.buildActivity(EditShareContentActivity.class, edit.intent).setup().get();
		((EditText) screen.findViewById(R.id.edit_sharecontent_edt_content)).setText(text);
		screen.findViewById(R.id.edit_sharecontent_textview).performClick();
		screen.findViewById(R.id.edit_sharecontent_btn_send).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The result is relayed by hand, since Robolectric does not deliver it from the edit
		// screen to mMain.
		shadowOf(mMain).receiveResult(edit.intent, Activity.RESULT_OK, null);
		idle();
	}

	@Test
	public void shareChoiceListsTheWaysCopiesTheLinkAndSendsTextWithScreenshot() {
		// Before any share app is installed, the dialog lists 3 ways, with the send-to-other-apps
		// way last.
		List<String> ways = titles(shareChoice());
		assertEquals(3, ways.size());
		assertEquals(mMain.getString(R.string.share_choice_title7), ways.get(2));
		install("com.tencent.mobileqq");
		install("com.tencent.mm");
		mMain.onTurnUrl(PAGE);
		// With the QQ and WeChat packages installed and a page loaded, the dialog grows to 8 ways.
		assertEquals(8, titles(shareChoice()).size());

		// This way copies the current page URL to the clipboard.
		choose(ShadowDialog.getLatestDialog(), R.string.share_choice_title6);
		ClipboardManager cm = (ClipboardManager) mMain.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(PAGE, cm.getPrimaryClip().getItemAt(0).getText().toString());

		choose(shareChoice(), R.string.share_choice_title7);
		Intent send = shadowOf(mMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));
		Uri shot = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The send intent carries the page in its text and a non-empty screenshot file as its
		// stream.
		assertTrue(new File(shot.getPath()).length() > 0);
	}

	@Test
	public void weiboAndQzoneLogInFirstThenPostTheEditedTextWithPicture() {
		mMain.onTurnUrl(PAGE);
		// Sina Weibo, no token kept: the web login (request 3) keeps the token, then the edit screen opens.
		choose(shareChoice(), R.string.share_choice_title0);
		IntentForResult login = shadowOf(mMain).getNextStartedActivityForResult();
		assertEquals(SinaWeiboActivity.class.getName(), login.intent.getComponent().getClassName());
		SinaWeiboActivity web = Robolectric.buildActivity(SinaWeiboActivity.class, login.intent).setup().get();
		WebView wv = (WebView) web.findViewById(R.id.oauth_sina_webview);
		// The login reads the token from the redirect's fragment: "access_token=sina-tok" is kept
		// as entry 0.
		shadowOf(wv).getWebViewClient().onPageStarted(wv, SinaWeibo.redirecturl + "#access_token=sina-tok&expires_in=3600&uid=42", null);
		assertEquals("sina-tok", AccessTokenKeeper.readShareSina(mMain)[0]);
		// the result of its first finish: OK with the redirect's values
		shadowOf(mMain).receiveResult(login.intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "sina-tok").putExtra("expires_in", "3600"));
		// The uid 42 from the redirect is kept as entry 3 only once mMain has the login result.
		assertEquals("42", AccessTokenKeeper.readShareSina(mMain)[3]);

		IntentForResult edit = shadowOf(mMain).getNextStartedActivityForResult();
		assertEquals(mMain.getString(R.string.share_edit_title_sina), edit.intent.getStringExtra("topbar_title"));
		EditShareContentActivity screen = Robolectric.buildActivity(EditShareContentActivity.class, edit.intent).setup().get();
		String title = ((TextView) screen.findViewById(R.id.edit_sharecontent_tv_title)).getText().toString();
		// The title starts with "#"; the counter shows 120 minus its word count, and that count
		// falls as text is typed.
		assertTrue(title.startsWith("#"));
		TextView left = (TextView) screen.findViewById(R.id.edit_sharecontent_tv_textnum);
		assertEquals(String.valueOf(120 - CommonUtil.wordCount(title)), left.getText().toString());
		EditText text = (EditText) screen.findViewById(R.id.edit_sharecontent_edt_content);
		// 250 copies of 'a' push the counter below zero, and send is disabled while it is
		// negative.
		text.setText(new String(new char[250]).replace('\0', 'a'));
		assertTrue(Integer.parseInt(left.getText().toString()) < 0);
		assertFalse(screen.findViewById(R.id.edit_sharecontent_btn_send).isEnabled());
		text.setText("Look");
		screen.findViewById(R.id.edit_sharecontent_textview).performClick();
		screen.findViewById(R.id.edit_sharecontent_btn_send).performClick();
		// The edit screen's own result code is relayed, then the status is sent with the kept
		// token and the picture path.
		shadowOf(mMain).receiveResult(edit.intent, shadowOf(screen).getResultCode(), null);
		assertTrue(StatusesAPI.lastStatus.startsWith("Look"));
		assertTrue(StatusesAPI.lastStatus.contains(PAGE));
		assertEquals("sina-tok", StatusesAPI.lastToken);
		assertTrue(new File(StatusesAPI.lastPicPath).exists());
		assertEquals(mMain.getString(R.string.share_toast_share_success), ShadowToast.getTextOfLatestToast());

		// Tencent Weibo through its app: logged in at once, then the edit screen.
		install("com.tencent.WBlog");
		choose(shareChoice(), R.string.share_choice_title1);
		assertTrue(AccessTokenKeeper.readShareTencentWeibo(mMain)[0].length() > 0);
		editAndSend("Tencent");
		assertTrue(WeiboAPI.lastContent.startsWith("Tencent"));
		assertTrue(WeiboAPI.lastPic != null);

		// QQ zone: the QQ login keeps the token; the post carries it.
		install("com.tencent.mobileqq");
		choose(shareChoice(), R.string.share_choice_title3);
		editAndSend("Zone");
		// The QQ zone post carries the kept token, the typed summary and the page as targetUrl.
		assertEquals(AccessTokenKeeper.readShareQQZone(mMain)[0], Tencent.lastToken);
		assertTrue(Tencent.lastQzoneParams.getString("summary").startsWith("Zone"));
		assertEquals(PAGE, Tencent.lastQzoneParams.getString("targetUrl"));

		// With the token kept, the next share opens the edit screen at once.
		choose(shareChoice(), R.string.share_choice_title0);
		assertEquals(EditShareContentActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qqAndWeChatShareAndWeChatsReplyReachesWXEntry() throws Exception {
		install("com.tencent.mobileqq");
		install("com.tencent.mm");
		mMain.onTurnUrl(PAGE);
		choose(shareChoice(), R.string.share_choice_title2);
		// The QQ share parameters may be set off the main thread, so this waits up to 100 × 20 ms
		// = 2 s for them.
		for (int i = 0; i < 100 && QQShare.lastParams == null; i++) {
			Thread.sleep(20);
		}
		assertEquals(PAGE, QQShare.lastParams.getString("targetUrl"));
		assertTrue(new File(QQShare.lastParams.getString("imageLocalUrl")).exists());

		choose(shareChoice(), R.string.share_choice_title5);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		// This way sends to the WeChat timeline with the page URL and a non-empty thumbnail.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(PAGE, req.message.mediaObject.webpageUrl);
		assertTrue(req.message.thumbData.length > 0);
		// The next started activity is WeChat's reply; only create() is run, since WXEntryActivity
		// shows its toast and finishes there.
		Intent reply = shadowOf(mMain).getNextStartedActivity();
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
		assertEquals("亲，分享成功了", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());

		choose(shareChoice(), R.string.share_choice_title4);
		// The other WeChat way sends to a chat session instead of the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
	}

	@Test
	public void accountManagerBindsKeepsAndUnbindsEachAccount() {
		PreferenceManagerAccountActivity pma = Robolectric.buildActivity(PreferenceManagerAccountActivity.class).setup().get();
		// A fresh screen with no tokens kept shows every switch off.
		assertFalse(pma.mSwitchSina.isChecked() || pma.mSwitchTQQ.isChecked() || pma.mSwitchQQ.isChecked());

		// Sina: the web login keeps the token of its redirect.
		pma.mBtSina.performClick();
		IntentForResult web = shadowOf(pma).getNextStartedActivityForResult();
		// Request code 3 starts the Sina web login, and its WebView loads the URL passed in the
		// "url" extra.
		assertEquals(3, web.requestCode);
		SinaWeiboActivity login = Robolectric.buildActivity(SinaWeiboActivity.class, web.intent).setup().get();
		WebView wv = (WebView) login.findViewById(R.id.oauth_sina_webview);
		assertEquals(web.intent.getStringExtra("url"), shadowOf(wv).getLastLoadedUrl());
		shadowOf(wv).getWebViewClient().onPageStarted(wv, SinaWeibo.redirecturl + "#access_token=sina-tok&expires_in=3600&uid=42", null);
		// Seeing the redirect URL finishes the login screen and keeps the token before any result
		// reaches the account screen.
		assertTrue(login.isFinishing());
		assertEquals("sina-tok", AccessTokenKeeper.readShareSina(pma)[0]);
		shadowOf(pma).receiveResult(web.intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "sina-tok").putExtra("expires_in", "3600"));
		assertTrue(pma.mSwitchSina.isChecked());

		// Tencent Weibo without its app: the web login (request 6) keeps the token.
		pma.mBtTQQ.performClick();
		IntentForResult auth = shadowOf(pma).getNextStartedActivityForResult();
		assertEquals(6, auth.requestCode);
		Authorize authorize = Robolectric.buildActivity(Authorize.class, auth.intent).setup().get();
		WebView tv = (WebView) authorize.findViewById(R.id.oauth_tencentweibo_webview);
		// The redirect URI comes from the Tencent SDK config; the fragment's openid "o1" is kept
		// as entry 2 of the token array.
		shadowOf(tv).getWebViewClient().onPageStarted(tv, Util.getConfig().getProperty("REDIRECT_URI")
				+ "#access_token=tqq-tok&expires_in=3600&openid=o1&openkey=k1&name=n&nick=n", null);
		assertEquals(Activity.RESULT_OK, shadowOf(authorize).getResultCode());
		assertEquals("tqq-tok", AccessTokenKeeper.readShareTencentWeibo(pma)[0]);
		assertEquals("o1", AccessTokenKeeper.readShareTencentWeibo(pma)[2]);
		shadowOf(pma).receiveResult(auth.intent, Activity.RESULT_OK, null);
		assertTrue(pma.mSwitchTQQ.isChecked());

		// QQ zone through the QQ login.
		pma.mBtQQ.performClick();
		assertTrue(pma.mSwitchQQ.isChecked());
		assertTrue(AccessTokenKeeper.readShareQQZone(pma)[2].length() > 0);

		// A new screen shows what is kept; unbinding clears it.
		PreferenceManagerAccountActivity again = Robolectric.buildActivity(PreferenceManagerAccountActivity.class).setup().get();
		// A new screen reads the kept tokens, so all three switches start on.
		assertTrue(again.mSwitchSina.isChecked() && again.mSwitchTQQ.isChecked() && again.mSwitchQQ.isChecked());
		again.mBtSina.performClick();
		again.mBtTQQ.performClick();
		again.mBtQQ.performClick();
		assertFalse(again.mSwitchSina.isChecked() || again.mSwitchTQQ.isChecked() || again.mSwitchQQ.isChecked());
		// Clicking a bound account's button again unbinds it and empties its kept token.
		assertEquals("", AccessTokenKeeper.readShareSina(pma)[0]);
		assertEquals("", AccessTokenKeeper.readShareTencentWeibo(pma)[0]);
		assertEquals("", AccessTokenKeeper.readShareQQZone(pma)[0]);
	}

	@Test
	public void graffitiPictureGoesIntoTheShareChoice() {
		mMain.onTurnUrl(PAGE);
		mMain.resMenuScreeshot();
		// The screenshot menu starts the graffiti screen for result.
		IntentForResult start = shadowOf(mMain).getNextStartedActivityForResult();
		GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class, start.intent).setup().get();
		graffiti.findViewById(R.id.graffiti_btn_share).performClick();
		// Sharing from graffiti ends with result code 9 and an intent whose "path" extra names the
		// picture.
		assertEquals(9, shadowOf(graffiti).getResultCode());
		Intent result = shadowOf(graffiti).getResultIntent();
		shadowOf(mMain).receiveResult(start.intent, 9, result);
		idle();
		Dialog choice = ShadowDialog.getLatestDialog();
		assertTrue(choice.isShowing());
		choose(choice, R.string.share_choice_title7);
		Uri pic = shadowOf(mMain).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
		// The send-to-other-apps way carries the graffiti picture instead of a new screenshot.
		assertEquals(result.getStringExtra("path"), pic.getPath());
		// The edit screen starts with the graffiti text (the Sina token is kept).
		AccessTokenKeeper.keepShareSina(mMain, new String[] { "sina-tok", "3600", null, null });
		mMain.resMenuScreeshot();
		start = shadowOf(mMain).getNextStartedActivityForResult();
		graffiti = Robolectric.buildActivity(GraffitiActivity.class, start.intent).setup().get();
		graffiti.findViewById(R.id.graffiti_btn_share).performClick();
		shadowOf(mMain).receiveResult(start.intent, 9, shadowOf(graffiti).getResultIntent());
		idle();
		choose(ShadowDialog.getLatestDialog(), R.string.share_choice_title0);
		EditShareContentActivity edit = Robolectric.buildActivity(EditShareContentActivity.class,
				shadowOf(mMain).getNextStartedActivity()).setup().get();
		assertEquals(mMain.getString(R.string.share_graffiti_default_content),
				((EditText) edit.findViewById(R.id.edit_sharecontent_edt_content)).getText().toString());
		// The graffiti-share flag is reset once the edit screen has taken the graffiti text.
		assertFalse(Controller.getInstance().isShareGraffiti());
	}
}
